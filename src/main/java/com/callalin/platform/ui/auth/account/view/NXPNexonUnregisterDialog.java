/*
 * Dialog that shows the signed-in user's name and login type and lets the user withdraw the
 * account. newInstance stores the title, login type and display name in the arguments. createView
 * reads them back with defaults to fill the view and wires the close and withdrawal buttons.
 * Withdrawal goes through NUIAuth.deleteAccount. handleWithdrawalResult then either reports
 * success once to the result listener and closes the dialog, or shows an error alert.
 */
package com.callalin.platform.ui.auth.account.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;
import com.callalin.platform.ui.auth.util.NUILoginUtil;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.plate.view.NPUserInfoDialog;
import com.callalin.platform.ui.util.NUILocaleManager;

import kotlin.Unit;

public class NXPNexonUnregisterDialog extends NPUserInfoDialog {

    /**
     * Set through setResultListener and cleared on the first success, so it is told at most once.
     */
    private NUILegacyListener resultListener;

    /**
     * A null error means success. On success the listener is read and cleared before it is called,
     * so a repeated success cannot notify it twice, and the dialog then closes.
     */
    private Unit handleWithdrawalResult(Activity activity, NUIError it) {
        if(it == null) {

            NUILegacyListener lst = this.resultListener;
            this.resultListener = null;

            if (lst != null) {
                lst.onResult(new NXToyResult(AuthErrorCode.Success.value, "", "", NXToyRequestTag.UnregisterNexonMembership.value));
            }

            dismiss();
        }else {

            // This error code leaves the dialog open without any alert.
            if(it.getCode() == AuthErrorCode.NexonAccountWithdrawalNotSupported.value) {
                return null;
            }

            // The alert's button text is always resolved in Korean, regardless of the device
            // locale.
            Context koLocalizedContext = NUILocaleManager.localizedContext(activity, NXPLocale.LOCALE.KO_KR);
            String okStr = koLocalizedContext.getString(R.string.confirm);

            NUIAlertDialog dialog = new NUIAlertDialog(activity);
            dialog.setMessage(it.getMessage());
            dialog.setPositiveButton(okStr, null);
            dialog.show();
        }

        return null;
    }

    /**
     * Packs the values under the keys title, loginType and displayName, which createView reads
     * back.
     */
    public static NXPNexonUnregisterDialog newInstance(Activity activity, String titleKey, int userLoginType, String userDisplayName) {
        NXPNexonUnregisterDialog dialog = new NXPNexonUnregisterDialog();

        Bundle bundle = new Bundle();
        NUIAuth$$ExternalSyntheticOutline0.m(activity, bundle, "android:theme", "title", titleKey);
        bundle.putInt("loginType", userLoginType);
        bundle.putString("displayName", userDisplayName);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void onClickNexonAccountWithdrawalButton() {
        Activity activity = this.getActivity();
        // Captures the activity now, so the error alert uses the same activity that started the
        // request.
        NUIAuth.deleteAccount(activity, error -> handleWithdrawalResult(activity, error));
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        NXPNexonUnregisterView result = (NXPNexonUnregisterView)inflater.inflate(R.layout.nxp_unregister_view, container, false);
        result.setTitle(getArguments().getString("title", "계정 탈퇴"));

        int userLoginType = getArguments().getInt("loginType", 0);
        result.setLoginTypeIcon(userLoginType);

        String displayName = getArguments().getString("displayName", "");
        // Builds the display name decorated for its login type, resolved in Korean.
        String displayNameAsLoginType = NUILoginUtil.getUserNameAsLoginTypeText(applicationContext, NXToyLoginType.convertIntLoginTypeToEnumLoginType(userLoginType), displayName, NXPLocale.LOCALE.KO_KR);
        String trimmedDisplayName = displayNameAsLoginType.trim();
        SpannableString spannableTrimmedDisplayName = new SpannableString(trimmedDisplayName);
        // The bold span covers only the raw name inside the decorated text. For example, a trimmed
        // text "ab Name" with the name "Name" gives start 3 and end 7.
        int start = trimmedDisplayName.indexOf(displayName);
        int end = start + displayName.length();
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spannableTrimmedDisplayName.setSpan(span, start, end, 0);

        result.setUserNameText(spannableTrimmedDisplayName);

        result.setOnCloseButtonClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                dismiss();
            }
        });

        // The button label reuses the title argument, with its own default when the argument is
        // absent.
        result.setOnNexonUnregisterButton(getArguments().getString("title", "넥슨 계정 탈퇴"), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                onClickNexonAccountWithdrawalButton();
            }
        });


        return result;
    }

    public void setResultListener(NUILegacyListener listener) {
        this.resultListener = listener;
    }
}
