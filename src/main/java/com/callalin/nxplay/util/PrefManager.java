package com.callalin.nxplay.util;

import android.content.Context;

/**
 * The app's preferences as the SDK auth, lock screen tutorial and point history screens name
 * them: the same store as NXPPrefCtl ("NXP_PREF"), with the values they read and write.
 */
public final class PrefManager {

    public final NXPPrefCtl pref;

    private PrefManager(NXPPrefCtl pref) {
        this.pref = pref;
    }

    public static PrefManager getInstance(Context context, String name) {
        return new PrefManager(NXPPrefCtl.getInstance(context, name));
    }

    public String getPlayID() {
        return pref.getPlayID();
    }

    public String getAccessToken() {
        return pref.getAccessToken();
    }

    public void setLockScreenTutorialShown(boolean shown) {
        pref.getEditor().putBoolean("lockScreenTutorialShown", shown).commit();
    }

    /** The play lock point balance the point screens show (NXPRockUtil.getPointBalance). */
    public void setPointBalance(int pointBalance) {
        pref.setPlayLockPointBalance(pointBalance);
    }

    /** The newest point history entry seen; newer ones are marked new in the history list. */
    public void setLastPointHistoryDate(String date) {
        pref.setRctPointHistoryDate(date);
    }
}
