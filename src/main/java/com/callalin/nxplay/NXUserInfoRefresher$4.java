package com.callalin.nxplay;

import android.app.Activity;

/**
 * Confirm of the refresher's account error alert under the name the merged runner
 * (MultiTaskRunnable id 11) gives it; it is DialogClickListener (close the app, or sign out).
 */
public final class NXUserInfoRefresher$4 extends DialogClickListener {

    public NXUserInfoRefresher$4(NXUserInfoRefresher refresher, boolean isFinishApp, Activity target, boolean isLogout, int code) {
        super(refresher, isFinishApp, target, isLogout, code);
    }
}
