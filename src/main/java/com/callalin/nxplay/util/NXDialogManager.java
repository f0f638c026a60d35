package com.callalin.nxplay.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
     * service's keep-alive alarm (NXPRestartReceiver's "action.restart.persistentservice") is
     * cancelled and the service is stopped. Both are named by class name, as this manager is used
     * by screens built before the lock screen's classes.
     */
    public void stopAllService(Activity activity) {
        Context context = activity.getApplicationContext();
        Intent alarmIntent = new Intent("action.restart.persistentservice");
        alarmIntent.setClassName(context, "com.callalin.nxplay.receiver.NXPRestartReceiver");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName(context, "com.callalin.nxplay.service.NXPRockService");
        context.stopService(serviceIntent);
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
