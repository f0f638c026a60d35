package com.callalin.nxplay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.util.NXPPrefCtl;

/**
 * Base of the app's screens. It holds the app preferences (pref), the loading dialog and the
 * alerts the screens show for API errors, routes the back key to handleBackPress, and takes part
 * in NXEdgeToEdgeLifecycleCallback's edge-to-edge drawing (light bars, insets applied as padding,
 * unless a screen overrides them).
 */
public class NXPActivity extends AppCompatActivity implements NXOnEdgeToEdgeSetting {

    public NXPPrefCtl pref;

    public LoadingDialog mNXPLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pref = NXPPrefCtl.getInstance(this);
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    /** What the back key does; by default the screen closes. */
    public void handleBackPress() {
        NXPFinish();
    }

    public void NXPFinish() {
        finish();
    }

    /**
     * Closes the screen; a screen that reports back to its caller overrides it and sets its
     * result first when isNeedBroadcast is true.
     */
    public void finish(boolean isNeedBroadcast) {
        finish();
    }

    /** Whether this app holds the permission. */
    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with requestCode. */
    public void requestAppPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** The common header's back button (its layout's onClick): the same as the back key. */
    public void OnCommonHeaderBackPressed(View v) {
        handleBackPress();
    }

    /** Starts the screen; animate slides it in from the right. */
    public void NXPStartActivity(Intent intent, boolean animate) {
        startActivity(intent);
        if (animate) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public void NXPStartActivityForResult(Intent intent, int requestCode, boolean animate) {
        startActivityForResult(intent, requestCode);
        if (animate) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(1);
    }

    public void showLoadingDialog(int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mNXPLoadingDialog == null || mNXPLoadingDialog.type != type) {
            dismissLoadingDialog();
            mNXPLoadingDialog = LoadingDialog.getDialog(this, false, type);
        }
        if (!mNXPLoadingDialog.isShowing()) {
            mNXPLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mNXPLoadingDialog != null && mNXPLoadingDialog.isShowing()) {
            mNXPLoadingDialog.dismiss();
        }
    }

    /**
     * Tells the user that a request failed: the server's message (or the generic failure text)
     * with the error code, and a confirm button.
     *
     * @param result         the request's result object, if any (not read)
     * @param finishOnConfirm true closes this screen when the alert is confirmed
     */
    public void showErrorAlertMessage(int errorCode, String errorMessage, Object result, boolean finishOnConfirm) {
        showErrorAlertMessage(errorCode, errorMessage, result, finishOnConfirm, false);
    }

    /**
     * @param hideErrorCode true shows the message without the "(code)" suffix
     */
    public void showErrorAlertMessage(int errorCode, String errorMessage, Object result, boolean finishOnConfirm, boolean hideErrorCode) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String message = TextUtils.isEmpty(errorMessage) ? getString(R.string.toastmsg_fail) : errorMessage;
        if (!hideErrorCode) {
            message = message + " (" + errorCode + ")";
        }
        final NXPAlertDialog dialog = new NXPAlertDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setConfirmButton(getString(R.string.confirm_btn), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (finishOnConfirm) {
                NXPFinish();
            }
        });
        dialog.show();
    }

    /** What a screen runs when the error alert's confirm button is pressed. */
    public interface AlertDialogClickListner {
        void onClick(android.content.DialogInterface dialog, int which);
    }

    /**
     * The error alert (code shown) whose confirm button closes it, then runs the listener.
     */
    public void showErrorAlertMessage(int errorCode, String errorMessage, Object result, boolean finishOnConfirm, AlertDialogClickListner listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String message = TextUtils.isEmpty(errorMessage) ? getString(R.string.toastmsg_fail) : errorMessage;
        message = message + " (" + errorCode + ")";
        final NXPAlertDialog dialog = new NXPAlertDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setConfirmButton(getString(R.string.confirm_btn), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (listener != null) {
                listener.onClick(dialogInterface, which);
            }
            if (finishOnConfirm) {
                NXPFinish();
            }
        });
        dialog.show();
    }

    /** An alert with the message and a confirm button that only closes it. */
    public void showDefaultAlert(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        NXPAlertDialog dialog = new NXPAlertDialog(this);
        dialog.setMessage(message);
        dialog.setConfirmButton(getString(R.string.confirm_btn), (android.content.DialogInterface.OnClickListener) null);
        dialog.show();
    }

    public void showErrorToastMessage(int errorCode, String errorMessage) {
        showErrorToastMessage(errorCode, errorMessage, Gravity.BOTTOM);
    }

    public void showErrorToastMessage(int errorCode, String errorMessage, int gravity) {
        String message = TextUtils.isEmpty(errorMessage) ? getString(R.string.toastmsg_fail) : errorMessage;
        Toast toast = Toast.makeText(this, message + " (" + errorCode + ")", Toast.LENGTH_SHORT);
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    /** Opens this app's page of the system settings, where the user grants permissions. */
    public void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /** The same page, as the lock screen settings name it. */
    public void startAppSetting() {
        openPermissionSettings();
    }

    @Override
    public NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.LIGHT;
    }

    @Override
    public NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.LIGHT;
    }

    @Override
    public boolean onUpdateEdgeToEdgeInsets(int left, int top, int right, int bottom, boolean imeVisible) {
        return false;
    }
}
