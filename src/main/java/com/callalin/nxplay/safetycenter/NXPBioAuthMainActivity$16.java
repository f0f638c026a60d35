/*
 * Handles the server's reply after NXPBioAuthMainActivity.qrcodeApprove reports a QR-code
 * authentication outcome. The reason code the request was sent with, not the reply body, decides
 * what the user sees. Code 100 brings a cancel notice and 0 opens the result popup. Any other
 * code, such as the 101 sent by onBioAuthFail, shows nothing on success. Errors from 16001 to
 * 16004 become a failure popup carrying the server message, others the generic error alert, and
 * every path then dismisses the shared spinner.
 */
package com.callalin.nxplay.safetycenter;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPBioAuthResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class NXPBioAuthMainActivity$16 implements NXRetrofitAPI.NXAPIListener<NXPBioAuthResult>{
   public final NXPBioAuthMainActivity activity;
   public final long authTime;
   public final String authMessage;
   /**
    * The same reason code that was sent to the server; read here only to choose the reaction.
    */
   public final int reasonCode;

   public NXPBioAuthMainActivity$16(NXPBioAuthMainActivity activity, long authTime, String authMessage, int reasonCode) {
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
            dialog.setConfirmButton(this.activity.getString(R.string.confirm), new NXPLogoutActivity.LogoutAlertDlgListener(dialog, 13));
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
      // For example, code 16004 opens the result popup with reason 101 and the server message as
      // failure text, while 16005 shows the generic alert.
      if(code >= 16001 && code <= 16004) {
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
