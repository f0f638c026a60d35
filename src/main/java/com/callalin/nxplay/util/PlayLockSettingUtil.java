package com.callalin.nxplay.util;

import android.content.Context;

/**
 * The play lock's on/off steps of the account and push screens: the saved setting and the lock
 * screen's service.
 */
public final class PlayLockSettingUtil {

    private PlayLockSettingUtil() {
    }

    /** The lock screen goes away; stopService also stops its service (and its restart alarm). */
    public static void disablePlayLock(Context context, boolean stopService) {
        if (stopService) {
            NXPRockUtil.stopPlayLockService(context);
        }
    }

    /** true: the play lock is off now (its service stops); false: its service starts again. */
    public static void setPlayLockState(Context context, boolean off) {
        if (off) {
            NXPRockUtil.stopPlayLockService(context);
        } else {
            NXPRockUtil.startPlayLockService(context, true);
        }
    }

    /** The user left the play lock unticked: the setting is saved as off. */
    public static void savePlayLockOff(Context context) {
        NXPPrefCtl.getInstance(context).setPlayLockOn(false);
    }
}
