package com.callalin.nxplay.join;

import android.app.AlertDialog;

import com.callalin.nxplay.R;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of /svc/getSecretCodeStatus.nx, asked before another code is sent: the user picks how
 * (SecretCodeDialogListener: 0 SMS again, 1 a call (ARS), 2 help). A failure shows the error.
 */
public final class SecretCodeStatusListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPAuthConfirmActivity activity;

    public SecretCodeStatusListener(NXPAuthConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        String[] items = {
                activity.getString(R.string.auth_resend_by_sms),
                activity.getString(R.string.auth_resend_by_ars),
                activity.getString(R.string.auth_resend_help)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.auth_resend_title)
                .setItems(items, new SecretCodeDialogListener(this))
                .show();
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
