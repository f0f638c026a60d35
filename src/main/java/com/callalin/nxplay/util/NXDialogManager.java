package com.callalin.nxplay.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * The loading dialog and error alert for code that is not a screen itself (the browser manager's
 * token requests, the logout listener): it keeps the loading dialog it showed so that the
 * request's listener can close it.
 */
public final class NXDialogManager {

    public LoadingDialog mLoadingDialog = null;

    public void showLoadingDialog(Activity activity, int type) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null || mLoadingDialog.type != type) {
            dismissLoadingDialog();
            mLoadingDialog = LoadingDialog.getDialog(activity, false, type);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The server's message (or the generic failure text) with the error code, and a confirm
     * button that closes the alert, then tells the listener, then closes the screen if asked.
     */
    public void showErrorAlertMessage(final Activity activity, int errorCode, String errorMessage, Object result,
                                      final boolean finishOnConfirm, final DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String message = TextUtils.isEmpty(errorMessage) ? activity.getString(R.string.toastmsg_fail) : errorMessage;
        message = message + " (" + errorCode + ")";
        final NXPAlertDialog dialog = new NXPAlertDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setConfirmButton(activity.getString(R.string.confirm_btn), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (listener != null) {
                listener.onClick(dialogInterface, which);
            }
            if (finishOnConfirm) {
                activity.finish();
            }
        });
        dialog.show();
    }
}
