// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the device
// information the SDK's store codec (u4ad) is made with, here the device's Android id.
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.provider.Settings;

public final class u28b {
    private u28b() {
    }

    public static String ﾒ(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
