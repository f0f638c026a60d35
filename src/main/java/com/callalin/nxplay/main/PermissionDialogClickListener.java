package com.callalin.nxplay.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * The QR scanner's camera permission dialog, by classId: 0 opens the app's settings page to grant
 * the permission, 1 gives up and closes the scanner (it cannot scan without the camera).
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final NXPQRCodeScannerActivity activity;
    public final NXPAlertDialog dialog;
    public final int classId;

    public PermissionDialogClickListener(NXPQRCodeScannerActivity activity, NXPAlertDialog dialog, int classId) {
        this.activity = activity;
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        if (classId == 0) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
