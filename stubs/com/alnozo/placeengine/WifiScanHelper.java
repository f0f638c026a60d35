// Stand-in for the loplat place engine's Wi-Fi scanner (com.alnozo.placeengine.WifiScanHelper),
// which no registry serves. There is no Wi-Fi here: no scan is requested (status 1).
package com.alnozo.placeengine;

import android.content.Context;

public final class WifiScanHelper {
    private WifiScanHelper() {
    }

    public static int requestWifiScan(Context context, int progress) {
        return 1;
    }
}
