// Stand-in for the AdPopcorn SSP SDK's com.igaworks.ssp.AdPopcornSSP (not served by Maven Central):
// init remembers the app key and answers on the main thread, as the SDK does.
package com.igaworks.ssp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdPopcornSSP {
    private static volatile boolean initialized;

    public static void init(Context context, String appKey, SdkInitListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /** The stand-in's fill rule: a placement id with "nofill" gets no ad, one with "blocked" is blocked. */
    static SSPErrorCode fillError(String placementId) {
        if (placementId == null || placementId.isEmpty()) return new SSPErrorCode(1000, "Invalid Parameter");
        if (placementId.contains("blocked")) return new SSPErrorCode(SSPErrorCode.UNKNOWN_SERVER_ERROR, "Unknown Sever Error");
        if (placementId.contains("nofill")) return new SSPErrorCode(SSPErrorCode.NO_AD, "No Ad");
        return null;
    }

    /** Public access to the fill rule for the stand-ins in sub-packages. */
    public static SSPErrorCode standInFillError(String placementId) {
        return fillError(placementId);
    }
}
