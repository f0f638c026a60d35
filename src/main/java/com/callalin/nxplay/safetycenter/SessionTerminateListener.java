/*
 * Handles the reply to the request that ends the account's login sessions. A success marks the
 * screen disconnected, disables the logout button and shows one of two success alerts chosen by
 * protect. Error codes 1506 or 1511 open an alert whose positive button follows the link sent in
 * the reply; any other error goes to the common error alert.
 */
package com.callalin.nxplay.safetycenter;

import com.callalin.nxplay.ActivityLinkClickListener;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPNXLoginSessionTerminateEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class SessionTerminateListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPLogoutActivity logoutActivity;
    /**
     * Picks the protect-ID success texts over the plain logout ones.
     */
    public final boolean protect;
    public SessionTerminateListener(NXPLogoutActivity activity, boolean protect){
        this.logoutActivity = activity;
        this.protect = protect;
    }
    @Override
    public void onComplete(NXPAPIResult result) {
        NXPLogoutActivity activity = this.logoutActivity;
        activity.dismissLoadingDialog();

        // The button is left disabled with the logout text, so the user cannot send a second
        // logout.
        activity.mIsConnected = false;

        activity.mButtonLogout.setText(activity.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_button_logout));
        activity.mButtonLogout.setEnabled(false);

        if( this.protect ){
            NXPAlertDialog alertDialog = new NXPAlertDialog(activity);
            alertDialog.setSentenceTitle(R.string.safetycenter_login_alarm_nexon_logout_protectid_success_title);
            alertDialog.setMessage(R.string.safetycenter_login_alarm_nexon_logout_protectid_success_message);
            DialogDismissListener dismissListener = new DialogDismissListener(alertDialog, 0);
            alertDialog.setConfirmButton(dismissListener);
            alertDialog.show();
        } else {
            NXPAlertDialog alertDialog = new NXPAlertDialog(activity);
            alertDialog.setSentenceTitle(R.string.safetycenter_login_alarm_nexon_logout_success_title);
            alertDialog.setMessage(R.string.safetycenter_login_alarm_nexon_logout_success_message);
            final int traceSize = 17;
            DialogDismissListener dismissListener = new DialogDismissListener(alertDialog, traceSize);
            alertDialog.setConfirmButton(dismissListener);
            alertDialog.show();
        }

    }
    @Override
    public void onError(int resultcode, String message, NXPAPIResult result, Exception e) {
        // The reply is read only on the 1506 and 1511 path, where its link feeds the positive
        // button.
        NXPNXLoginSessionTerminateEntity entity = (NXPNXLoginSessionTerminateEntity) result;
        NXPActivity activity = this.logoutActivity;
        activity.dismissLoadingDialog();


        if(resultcode == 1506 || resultcode == 1511) {
            String url = entity.link;
            activity.dismissLoadingDialog();

            NXPAlertDialog alertDialog = new NXPAlertDialog(this.logoutActivity);
            alertDialog.setTitle(R.string.safetycenter_login_alarm_nexon_logout_update_my_info_title);
            alertDialog.setMessage(message);
            // The positive button hands the link, the activity and the dialog to
            // ActivityLinkClickListener; the negative button only closes the alert.
            alertDialog.setPositiveButton(R.string.safetycenter_login_alarm_nexon_logout_update_my_info_positive_button,
                    new ActivityLinkClickListener(this.logoutActivity, url, alertDialog, 4));
            alertDialog.setNegativeButton(R.string.cancel_btn, new DialogDismissListener(alertDialog, 16));
            alertDialog.show();
        } else {
            // Other codes reuse the activity's shared error alert with the server message.
            activity.showErrorAlertMessage(resultcode, message, null, false);
        }
    }
}
