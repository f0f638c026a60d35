package com.callalin.nxplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Receiver for the refresher (case 0, registered by NXPApplication for
 * "com.callalin.nxplay.toy.GETUSERINFO_COMPLTE"): the user info was fetched, so the refresher's
 * request is over and the next check is due in 24 hours.
 */
public final class NXUserInfoRefresher$1 extends BroadcastReceiver {

    public final Object this$0;
    public final int $r8$classId;

    public NXUserInfoRefresher$1(Object owner, int classId) {
        this.this$0 = owner;
        this.$r8$classId = classId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch ($r8$classId) {
            default: {
                NXUserInfoRefresher refresher = (NXUserInfoRefresher) this$0;
                refresher.mIsRunning = false;
                refresher.mNextCheckTime = SystemClock.elapsedRealtime() + 24L * 60 * 60 * 1000;
                return;
            }
        }
    }
}
