/*
 * Shows a guest data backup dialog with a migration token, an optional expiry time, and a title or
 * error description, all passed in through fragment arguments. Either factory packs its values
 * into a Bundle. createView reads them back into fields, formats the token and expiry, and fills
 * the NXPDataBackupView, using localized strings when the title or description is missing. A
 * result given through setResultInfo is held until the dialog closes, by its close button or by
 * back, and is then handed to the listener.
 */
package com.callalin.platform.ui.auth.guestmigration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.guestmigration.view.NXPDataBackupView;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

public class NPDataBackupDialog extends NPDialogBase {
    public static final String TAG = "NPDataBackupDialog";

    public static final String KEY_TITLE = "title";
    public static final String KEY_MIGRATION_TOKEN = "mgToken";
    public static final String KEY_ERROR_DESCRIPTOIN = "errorDescription";
    public static final String KEY_EXPIRATION_DATE = "expirationDate";

    private String title;
    private String mgToken;
    private String errorDescription;
    /**
     * Milliseconds formatted in UTC. Zero or below means no expiry text is set, and zero is also
     * what createView reads when the description factory stored none.
     */
    private long expirationDate;

    /**
     * Joins the localized label to the expiry as label + ". " + yyyy.MM.dd HH:mm + " (UTC+0)".
     * Returns null when there is no positive expiry, no label, or the formatter gives an empty
     * string, so createView skips the text.
     */
    private String getFormattedExpirationDate(String expirationDateText) {
        if(expirationDate <= 0 || NXStringUtil.isNullOrEmpty(expirationDateText)) return null;

        String formattedDate = NXDateUtil.formattedMillisTime(expirationDate, "yyyy.MM.dd HH:mm", "UTC");

        if(!NXStringUtil.isNullOrEmpty(formattedDate))
            return expirationDateText + ". " + formattedDate + " (UTC+0)";

        return null;
    }

    /**
     * Groups a token longer than 12 characters by inserting spaces at 4, 9 and 14, where each
     * later index counts the spaces already added. "ABCDEFGHIJKLMNOP" becomes "ABCD EFGH IJKL
     * MNOP", and a 13-character token ends with a one-character group. Shorter tokens come back
     * unchanged, and the length check keeps index 14 inside the builder.
     */
    private String getFormattedMGToken() {

        if(mgToken == null) return null;

        StringBuilder formatted = new StringBuilder();
        formatted.append(mgToken);

        if(formatted.length() > 12) {
            formatted.insert(4, " ");
            formatted.insert(9, " ");
            formatted.insert(14, " ");
        }

        return formatted.toString();
    }

    /**
     * Stored by setResultInfo and delivered only from onBackPressed, when both are non-null.
     */
    private NUILegacyListener resultListener;
    private NXToyResult result;

    public static NPDataBackupDialog newInstance(Activity activity, String title, String migrationToken, long expirationDate) {
        NPDataBackupDialog fragment = new NPDataBackupDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));

        args.putString(KEY_TITLE, title);
        args.putLong(KEY_EXPIRATION_DATE, expirationDate);

        if (migrationToken != null)
            args.putString(KEY_MIGRATION_TOKEN, migrationToken);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant without a token or expiry. createView then hides the token text, leaves the expiry
     * text untouched and shows the given description instead of the default one.
     */
    public static NPDataBackupDialog newInstanceForDescription(Activity activity, String title, String errorDescription) {
        NPDataBackupDialog fragment = new NPDataBackupDialog();

        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));

        args.putString(KEY_TITLE, title);

        if (errorDescription != null)
            args.putString(KEY_ERROR_DESCRIPTOIN, errorDescription);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        NXPDataBackupView backupView = (NXPDataBackupView) inflater.inflate(R.layout.nxp_data_backup_view, container, false);

        Context localizedContext = NUILocaleManager.localizedContext(applicationContext);

        // Fields are refilled from the arguments each time the view is built, so the shown content
        // depends only on what a factory stored.
        Bundle bundle = getArguments();
        title = bundle.getString(KEY_TITLE);
        mgToken = bundle.getString(KEY_MIGRATION_TOKEN, null);
        expirationDate = bundle.getLong(KEY_EXPIRATION_DATE, 0);
        errorDescription = bundle.getString(KEY_ERROR_DESCRIPTOIN, null);

        // The close button goes through onBackPressed, so the stored result is delivered the same
        // way as on a back press.
        backupView.setOnCloseButtonClickListener(new NUIClickListener() {

            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }

        });

        backupView.setTitleTextView(NXStringUtil.isNotNull(title)?title:localizedContext.getString(R.string.npres_data_backup_title));

        String formattedMigrationToken = getFormattedMGToken();
        if(NXStringUtil.isNull(formattedMigrationToken)) {
            backupView.setMgTokenTextVisibility(View.GONE);
        } else {
            backupView.setMgTokenText(formattedMigrationToken);
        }

        if(NXStringUtil.isNotNull(errorDescription)) {
            backupView.setDescriptionCodeText(errorDescription);
        } else {
            backupView.setDescriptionCodeText(localizedContext.getString(R.string.npres_backup_description_code));
        }

        String formattedExpirationDate = getFormattedExpirationDate(localizedContext.getString(R.string.npres_backup_expiration_date_text));
        if(!NXStringUtil.isNullOrEmpty(formattedExpirationDate)) {
            backupView.setExpirationDateText(formattedExpirationDate);
        }

        return backupView;
    }

    @Override
    public void onBackPressed() {
        if(resultListener != null && result != null) {
            resultListener.onResult(result);
        }

        super.onBackPressed();
    }

    public void setResultInfo(NUILegacyListener listener, NXToyResult result) {
        this.resultListener = listener;
        this.result = result;
    }
}
