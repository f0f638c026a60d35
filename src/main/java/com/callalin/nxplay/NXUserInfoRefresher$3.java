package com.callalin.nxplay;

import android.app.Activity;

import com.callalin.nxplay.util.NXPPrefCtl;

/**
 * The refresher's security validation answer under the name the merged runner (MultiTaskRunnable
 * id 11) gives it; it is ValidationCheckListener (codes stored, -99 closes the app).
 */
public final class NXUserInfoRefresher$3 extends ValidationCheckListener {

    public NXUserInfoRefresher$3(NXUserInfoRefresher refresher, Activity activity, NXPPrefCtl pref) {
        super(refresher, activity, pref);
    }
}
