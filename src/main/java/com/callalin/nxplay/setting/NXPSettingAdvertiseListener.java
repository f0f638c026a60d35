/*
 * Handles the reply to the ad-message flag request. On success it closes the loading dialog, shows
 * a toast stamped with today's date, passes the flag to the preference helper, logs an on or off
 * click and redraws the ad toggle from the stored preference. On failure it closes the dialog and
 * shows the server error. The flag given at construction is the value that was requested.
 */
package com.callalin.nxplay.setting;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class NXPSettingAdvertiseListener implements NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {
    public final NXPSettingAlarmActivity activity;
    public final boolean flag;

    public NXPSettingAdvertiseListener(NXPSettingAlarmActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
    @Override
    public void onComplete(NXPAPIVoid nxpapiVoid) {
        activity.dismissLoadingDialog();

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The date is written as year, month and day joined by hyphens and fills the placeholder
        // of the chosen toast string, with one string for on and one for off.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        String nowTime = format.format(date);
        Toast.makeText(activity, String.format(activity.getResources().getString(flag ?
                        R.string.config_alarm_receive_ad_message_toast_true : R.string.config_alarm_receive_ad_message_toast_false), nowTime), Toast.LENGTH_SHORT).show();

        NUIAuth$$ExternalSyntheticOutline0.m(activity.pref, "receiveAdMessage", flag);
        if (flag) {
            new PlayLog(activity).SendA2SClickLog("SettingAlarm" , "SettingAlarm_AdOn", null);
        } else {
            new PlayLog(activity).SendA2SClickLog("SettingAlarm" , "SettingAlarm_AdOff", null);
        }
        // The toggle follows what pref reports now, not the flag field itself.
        if (activity.pref.getReceiveAdMessage()) {
            activity.alarmReceiveAdMessageSwitchBtn.setBackgroundResource(R.drawable.toggle_on);
        } else {
            activity.alarmReceiveAdMessageSwitchBtn.setBackgroundResource(R.drawable.toggle_off);
        }
    }

    @Override
    public void onError(int errorCode, String message, NXPAPIVoid nxpapiVoid, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, message, null, false);
    }
}
