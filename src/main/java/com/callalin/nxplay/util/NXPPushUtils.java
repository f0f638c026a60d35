/*
 * Holds one static wake lock that turns the screen on and keeps it fully lit until it is released.
 */
package com.callalin.nxplay.util;

import android.content.Context;
import android.os.PowerManager;

public abstract class NXPPushUtils {
    private static final String WAKEUP_TAG = "NXPPushUtils";
    static PowerManager.WakeLock mWakeLock;

    public static void acquireWakeLock (Context mContext) {
        // Any lock from an earlier call is released first, so repeated calls never stack locks.
        releaseWakeLock();
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it lit for a short time after release.
        mWakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                WAKEUP_TAG);

        if (null != mWakeLock) {
            mWakeLock.acquire();
        }
    }

    public static void releaseWakeLock () {
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;

        }
    }
}
