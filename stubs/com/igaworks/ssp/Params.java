// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no registry serves: the members
// that its Moloco mediation adapter (com.igaworks.ssp.common.adapter.MolocoAdapter) calls.
package com.igaworks.ssp;

import android.util.Log;

public final class Params {
    private Params() {
    }

    public static void logDebug(String placementId, Thread thread, String message) {
        Log.d("AdPopcornSSP", "[" + placementId + "] " + message);
    }

    public static void logInfo(String placementId, Thread thread, String message) {
        Log.i("AdPopcornSSP", "[" + placementId + "] " + message);
    }

    public static void logError(String placementId, Thread thread, String message) {
        Log.e("AdPopcornSSP", "[" + placementId + "] " + message);
    }

    public static void logException(Thread thread, Throwable e) {
        Log.e("AdPopcornSSP", thread.getName(), e);
    }
}
