/*
 * Handles the server's secure-status reply when the user asks to delete the account. Deletion goes
 * on to unregisterNexonMembership only when isUsePlayPass is false and getMemberATLVersion is
 * non-zero. Every other outcome, including a request error, logs a failed-deletion event and shows
 * a message instead.
 */
package com.callalin.nxplay.join;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPNexonComSecureStatusEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.AlertOkListener;

public final class DeleteAccountCallback implements NXRetrofitAPI.NXAPIListener {
    public final DeleteAccountListener listener;

    public DeleteAccountCallback(DeleteAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        NXPNexonComSecureStatusEntity entity = (NXPNexonComSecureStatusEntity) result;
        NXAccountActivity activity = listener.activity;

        // The loading dialog is closed on every path, because each path ends in a dialog or in the
        // library's unregister flow.
        activity.dismissLoadingDialog();

        // Accounts with isUsePlayPass set cannot be deleted here, so a warning dialog is shown.
        if (entity.isUsePlayPass) {
            new PlayLog(activity).SendA2SClickLog("SettingLogin", "Setting_DeleteAccount_Fail", activity.getA2SNameValues());

            NXPAlertDialog dialog = new NXPAlertDialog(activity);
            dialog.setMessage(R.string.account_remove_warning_nexon_otp_msg);
            dialog.setPositiveButton(R.string.confirm_btn, new AlertOkListener(2));
            dialog.show();
        } else {
            // A version of 0 also blocks deletion, with a different warning.
            if(activity.pref.getMemberATLVersion() == 0) {
                new PlayLog(activity).SendA2SClickLog("SettingLogin", "Setting_DeleteAccount_Fail", activity.getA2SNameValues());

                NXPAlertDialog dialog = new NXPAlertDialog(activity);
                dialog.setMessage(R.string.account_remove_warning_old_member_msg);
                dialog.setPositiveButton(R.string.confirm_btn, new AlertOkListener(3));
                dialog.show();
            } else {
                // ToyLoginListener with classId 1 takes its non-login branch, which handles the
                // unregister result.
                activity.mToyAccount.unregisterNexonMembership(activity, new ToyLoginListener(activity, 1));
            }
        }
    }

    @Override
    public void onError(int code, String message, NXPAPIResult result, Exception e) {
        NXPNexonComSecureStatusEntity entity = (NXPNexonComSecureStatusEntity) result;
        NXAccountActivity activity = listener.activity;

        activity.dismissLoadingDialog();

        new PlayLog(activity).SendA2SClickLog("SettingLogin", "Setting_DeleteAccount_Fail", activity.getA2SNameValues());

        // The reply entity is not used for errors; only the code and message reach the alert.
        activity.showErrorAlertMessage(code, message, null, false);
    }
}
