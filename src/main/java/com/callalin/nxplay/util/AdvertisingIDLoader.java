package com.callalin.nxplay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Loads the device's advertising id off the main thread (Google Play services may block) and
 * answers on the main thread. A read id and its limit-ad-tracking flag are kept in the prefs
 * (NXPPrefCtl: GoogleAdID, GoogleIsLAT), where getAdID() and getIsLAT() read them; the answer is
 * the kept id and flag, and whether the device gave them this time (false without Google Play
 * services).
 */
public final class AdvertisingIDLoader {

    public interface AdvertisingIDLoadingListener {
        void onAdIDComplete(String adId, boolean isLAT, boolean isLoaded);
    }

    public interface OnAdvertisingIDListener {
        void onAdvertisingID(String adId);
    }

    public void getAdvertisingID(Context context, final AdvertisingIDLoadingListener listener) {
        final NXPPrefCtl pref = NXPPrefCtl.getInstance(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean loaded = false;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info != null) {
                    pref.getEditor().putString("GoogleAdID", info.getId() == null ? "" : info.getId())
                            .putBoolean("GoogleIsLAT", info.isLimitAdTrackingEnabled()).commit();
                    loaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String adId = pref.getAdID();
            final boolean isLAT = pref.getIsLAT();
            final boolean isLoaded = loaded;
            main.post(() -> listener.onAdIDComplete(adId, isLAT, isLoaded));
        }, "AdvertisingIDLoader").start();
    }

    public void getAdvertisingID(Context context, final OnAdvertisingIDListener listener) {
        getAdvertisingID(context, (AdvertisingIDLoadingListener) (adId, isLAT, isLoaded) -> listener.onAdvertisingID(adId));
    }
}
