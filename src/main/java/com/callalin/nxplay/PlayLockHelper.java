package com.callalin.nxplay;

import android.content.Context;

import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

/**
 * Small entry points of the play lock for screens and services that don't hold the model:
 * enablePlayLock turns the lock screen on (preference, then the checks that start its service);
 * start runs the unread message loader of its own model, for pushes that arrive while no chat or
 * main screen is showing.
 */
public final class PlayLockHelper {

    public final NXPModel model = new NXPModel(0);

    public final void enablePlayLock(Context context) {
        NXPPrefCtl.getInstance(context).setPlayLockOn(true);
        NXPRockUtil.checkBeforeStartPlayLock2(context);
    }

    public final void start(Context context) {
        model.startUnReadMessageLoader(context);
    }
}
