/*
 * Handles the server's reply to the easy-auth is-request call made by
 * NXPBioAuthMainActivity.easyAuthIsRequest. If a pending request exists, it prepares the
 * activity's signature over the keystore private key. It then opens the fingerprint dialog with
 * the request's message and time. If no request exists, it shows an alert, but only when the user
 * pressed the request button. Both callbacks end by dismissing the activity's shared loading
 * dialog if it is still showing, which closes the spinner shown before the request was sent.
 */
package com.callalin.nxplay.safetycenter;

import android.hardware.fingerprint.FingerprintManager;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPBioAuthResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class NXPBioAuthMainActivity$15 implements NXRetrofitAPI.NXAPIListener<NXPBioAuthResult>{
   public final NXPBioAuthMainActivity activity;
   /**
    * True when the request came from the request button; the automatic request from onCreate
    * passes false, so a missing request and server errors stay silent.
    */
   public final boolean isCalledFromBtnClick;

   public NXPBioAuthMainActivity$15(NXPBioAuthMainActivity activity, boolean isCalledFromBtnClick) {
      this.activity = activity;
      this.isCalledFromBtnClick = isCalledFromBtnClick;
   }

   @Override
   public void onComplete(NXPBioAuthResult result) {
      if(result.getIsRequest()) {
         String authMessage = result.getAuthMessage();
         long time = result.getTime();

         // initSignature fills activity.mSignature, which the CryptoObject below wraps; when it
         // returns false no dialog opens and only the spinner is dismissed.
         if(this.activity.initSignature()) {
            NXPFingerprintAuthenticationDialogFragment dialogFragment = new NXPFingerprintAuthenticationDialogFragment();
            dialogFragment.mAuthMessage = authMessage;
            dialogFragment.mRequestTime = time;
            // The signature is only initialised here; the fingerprint dialog authenticates it,
            // which the keystore key requires before signing.
            dialogFragment.mCryptoObject = new FingerprintManager.CryptoObject(this.activity.mSignature);
            dialogFragment.show(this.activity.getSupportFragmentManager(), "fingerprintDialog");
         }
      } else if(this.isCalledFromBtnClick) {
         try {
            NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
            dialog.setMessage(this.activity.getString(R.string.bioauth_auth_request_not_exists));
            dialog.setConfirmButton(this.activity.getString(R.string.confirm), new NXPLogoutActivity.LogoutAlertDlgListener(dialog, 12));
            dialog.show();
         } catch (Exception e) {
            e.printStackTrace();
         }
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
      if(this.isCalledFromBtnClick) {
         // Server errors are shown only for button-initiated requests; automatic checks just close
         // the spinner.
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
