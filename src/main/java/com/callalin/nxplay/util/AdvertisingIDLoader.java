package com.callalin.nxplay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads the advertising id off the main thread and answers on the main thread. The build has no
 * Google Play services, so the id, the limit-ad-tracking flag and the user's consent are the
 * ones the app stored in its prefs (NXPPrefCtl: GoogleAdID, GoogleIsLAT, IsAgreeGoogleAdID).
 */
public final class AdvertisingIDLoader {

    public interface AdvertisingIDLoadingListener {
        void onAdIDComplete(String adId, boolean isLAT, boolean isAgreeId);
    }

    public interface OnAdvertisingIDListener {
        void onAdvertisingID(String adId);
    }

    public void getAdvertisingID(Context context, final AdvertisingIDLoadingListener listener) {
        final NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String adId = pref.getAdID();
            final boolean isLAT = pref.getIsLAT();
            final boolean isAgree = pref.getPref().getBoolean("IsAgreeGoogleAdID", false);
            main.post(() -> listener.onAdIDComplete(adId, isLAT, isAgree));
        }, "AdvertisingIDLoader").start();
    }

    public void getAdvertisingID(Context context, final OnAdvertisingIDListener listener) {
        getAdvertisingID(context, (AdvertisingIDLoadingListener) (adId, isLAT, isAgree) -> listener.onAdvertisingID(adId));
    }
}
