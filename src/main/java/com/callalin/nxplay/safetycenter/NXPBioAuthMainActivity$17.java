/*
 * Handles the server's reply after NXPBioAuthMainActivity.easyAuthApprove reports an easy-auth
 * outcome. As with the QR-code callback, the reason code sent with the request chooses the
 * reaction. Code 100 shows a cancel notice, 0 opens the result popup, and any other code only
 * closes the spinner. On error, codes 16001 to 16003 become a failure popup with reason 101 and
 * the server message, and all other codes go to the generic error alert. Both callbacks finish by
 * dismissing the shared loading dialog if it is showing.
 */
package com.callalin.nxplay.safetycenter;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPBioAuthResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class NXPBioAuthMainActivity$17 implements NXRetrofitAPI.NXAPIListener<NXPBioAuthResult>{
   public final NXPBioAuthMainActivity activity;
   public final long authTime;
   public final String authMessage;
   public final int reasonCode;

   public NXPBioAuthMainActivity$17(NXPBioAuthMainActivity activity, long authTime, String authMessage, int reasonCode) {
      this.activity = activity;
      this.authTime = authTime;
      this.authMessage = authMessage;
      this.reasonCode = reasonCode;
   }

   @Override
   public void onComplete(NXPBioAuthResult result) {
      if(this.reasonCode == 100) {
         try {
            NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
            dialog.setMessage(this.activity.getString(R.string.bioauth_result_cancel_desc));
            dialog.setConfirmButton(this.activity.getString(R.string.confirm), new NXPLogoutActivity.LogoutAlertDlgListener(dialog, 14));
            dialog.show();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if(this.reasonCode == 0) {
         this.activity.showBioAuthResultPopup(this.reasonCode, this.authTime, "", this.authMessage);
      }

      try {
         if(this.activity.mLoadingDialog != null && this.activity.mLoadingDialog.isShowing()) {
            this.activity.mLoadingDialog.dismiss();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onError(int code, String message, NXPBioAuthResult result, Exception e) {
      // Unlike the QR-code callback, 16004 is outside this range, so that code reaches
      // showErrorAlertMessage instead of the result popup.
      if(code >= 16001 && code <= 16003) {
         this.activity.showBioAuthResultPopup(101, this.authTime, message, this.authMessage);
      } else {
         this.activity.showErrorAlertMessage(code, message, null, false);
      }

      try {
         if(this.activity.mLoadingDialog != null && this.activity.mLoadingDialog.isShowing()) {
            this.activity.mLoadingDialog.dismiss();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }
}
