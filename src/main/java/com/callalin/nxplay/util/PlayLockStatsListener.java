/*
 * Callback for the lock-screen stats request that setStatsPlayLock sends: a successful response
 * sets PlayLockEnabledIsSendServer to true in preferences, while an error leaves that flag
 * unchanged and is otherwise ignored.
 */
package com.callalin.nxplay.util;

import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class PlayLockStatsListener implements NXRetrofitAPI.NXAPIListener
{
    public final NXPPrefCtl pref;

    public PlayLockStatsListener(NXPPrefCtl preferences)
    {
        this.pref = preferences;
    }

    @Override
    public final void onComplete(NXPAPIResult result) {
        pref.getEditor().putBoolean("PlayLockEnabledIsSendServer", true).commit();
    }

    @Override
    public final void onError(final int errRst, final String errMsg, final NXPAPIResult failResults, final Exception e)
    {
    }
}
