package com.callalin.platform.ui.auth.guestmigration;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.guestmigration.view.NXPDataRestoreView;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.util.NUILocaleManager;

/**
 * The restore dialog's second step, opened once the server found data under the backup code:
 * the code is shown for confirmation and the restore button redeems it (dataRestoreByCode), which
 * signs the guest in as the restored user. Results and a cancel go to the restore dialog's callback.
 */
public class NPDataRestoreRewardDialog extends NPDataRestoreDialog {
    public static final String TAG = "NPDataRestoreRewardDialog";

    private static final String KEY_MIGRATION_TOKEN = "mgToken";

    public static NPDataRestoreRewardDialog newInstance(Activity activity, String title, NUILegacyListener callback, String migrationToken) {
        NPDataRestoreRewardDialog fragment = new NPDataRestoreRewardDialog();
        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MIGRATION_TOKEN, migrationToken);
        fragment.setArguments(args);
        fragment.setResultListener(callback);
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = super.createView(inflater, container);
        String migrationToken = getArguments().getString(KEY_MIGRATION_TOKEN, "");

        EditText code = dataRestoreView.findViewById(R.id.nxp_data_restore_code);
        code.setText(migrationToken);
        code.setEnabled(false);
        dataRestoreView.setDescriptionText(NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_data_reward_exists_description_code));
        dataRestoreView.findViewById(R.id.nxp_data_restore_button).setOnClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                dataRestoreByCode(migrationToken, result -> {
                    dispatchDataRestoreCallback(result);
                    if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        return view;
    }
}
