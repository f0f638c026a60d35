package com.callalin.nxplay.setting;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * The "yes" button of the alarm settings' confirmation alerts. classId 0: alarms are turned off
 * ("AlramStatus" false) and the receive toggle is redrawn; 1: the ad message consent is sent as
 * off. Both close the alert first.
 */
public final class NXPSettingAlarmActivity$2 implements DialogInterface.OnClickListener {
    public final NXPSettingAlarmActivity activity;
    public final NXPAlertDialog dialog;
    public final int classId;

    public NXPSettingAlarmActivity$2(NXPSettingAlarmActivity activity, NXPAlertDialog dialog, int classId) {
        this.activity = activity;
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        if (classId == 0) {
            activity.pref.getEditor().putBoolean("AlramStatus", false).commit();
            activity.setupAlarmReceiveBtn();
        } else {
            activity.requestSetFlagAdvertise(false);
        }
    }
}
