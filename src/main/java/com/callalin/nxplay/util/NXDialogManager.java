package com.callalin.nxplay.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * The loading dialog, error alert and service stop for code that is not a screen itself (the
 * browser manager's token requests, the logout listener) and for the main screen: it keeps the
 * loading dialog it showed so that the request's listener can close it.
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

    /** The loading dialog for the activity (made on first use, not shown), for a request to show. */
    public LoadingDialog getLoadingDialog(Activity activity) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getDialog(activity, false, 1);
        }
        return mLoadingDialog;
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Stops the app's running services before the app closes or signs out: the lock screen
     * service, with its keep-alive alarm and its binding.
     */
    public void stopAllService(Activity activity) {
        NXPRockUtil.stopPlayLockService(activity.getApplicationContext());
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
