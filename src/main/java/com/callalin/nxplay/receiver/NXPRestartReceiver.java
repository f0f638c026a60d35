package com.callalin.nxplay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callalin.nxplay.util.NXPRockUtil;

/**
 * The lock screen service's keep-alive alarm: NXPRockService sets a repeating alarm with the
 * action "action.restart.persistentservice" when it starts, and NXPRockUtil cancels it when the
 * lock screen is turned off. While the alarm runs, each tick starts the service again if the
 * system has stopped it.
 */
public class NXPRestartReceiver extends BroadcastReceiver {

    public static final String ACTION_RESTART = "action.restart.persistentservice";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_RESTART.equals(intent.getAction())) {
            NXPRockUtil.startPlayLockService(context, false);
        }
    }
}
