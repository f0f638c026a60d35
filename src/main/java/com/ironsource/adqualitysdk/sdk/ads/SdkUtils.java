package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Log;

import java.util.ArrayList;

/** Helpers of the ad quality SDK's calls. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** Argument {@code index} of a script call, of the given type (see {@link ArgumentReader#get}). */
    public static Object get(ArrayList args, int index, Class type) {
        return ArgumentReader.get(args, index, type);
    }

    /** Logs a fault that the SDK caught, so that it never reaches the app. */
    public static void logException(Throwable th, String tag, boolean report, String message) {
        Log.w(tag, message, th);
    }
}
