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
    public static void logException(Throwable error, String tag, boolean report, String message) {
        Log.w(tag, message, error);
    }

    /** Appends a hidden text, then a value, to a message being built. */
    public static void appendDecrypted(StringBuilder builder, String data, String key, String value) {
        ErrorReporter.appendDecrypted(builder, data, key, value);
    }

    /** Ends a message being built with a hidden text. */
    public static String toMessage(StringBuilder builder, String data, String key) {
        return ErrorReporter.format(builder, data, key);
    }

    public static String finishDecrypted(StringBuilder builder, String data, String key) {
        return ErrorReporter.format(builder, data, key);
    }
}
