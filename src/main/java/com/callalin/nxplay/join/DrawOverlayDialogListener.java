package com.callalin.nxplay.join;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog;

/**
 * Buttons of the "draw over other apps" dialog that the phone confirm screen shows after
 * registration when play lock is checked: 0 opens this app's overlay permission settings (the
 * answer comes back to NXPAuthConfirmActivity.onActivityResult with code 100), 1 goes on
 * without it: play lock is turned off and the account screen opens.
 */
public final class DrawOverlayDialogListener implements DialogInterface.OnClickListener {
    public final NXPAuthConfirmActivity activity;
    public final NXPDrawOverlaySettingAlertDialog alert;
    public final int classId;

    public DrawOverlayDialogListener(NXPAuthConfirmActivity activity, NXPDrawOverlaySettingAlertDialog alert, int classId) {
        this.activity = activity;
        this.alert = alert;
        this.classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.alert.dismiss();
        if (classId == 0) {
            Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
            activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageUri), 100);
            return;
        }
        activity.chkPlayLockOn.setChecked(false);
        activity.pref.setPlayLockOn(false);
        Toast.makeText(activity, R.string.draw_overlay_not_set_toast_msg, Toast.LENGTH_SHORT).show();
        activity.startSettingAccountMngActivity(false);
    }
}
