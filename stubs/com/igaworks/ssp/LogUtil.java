// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void logMessage(String message, String networkName, String placementId, Thread thread) {
        Log.d("AdPopcornSSP", message + networkName + " [" + placementId + "] " + thread.getName());
    }

    public static void logThrowable(Throwable e, String message, String placementId, Thread thread) {
        Log.w("AdPopcornSSP", message + " [" + placementId + "] " + thread.getName(), e);
    }
}
