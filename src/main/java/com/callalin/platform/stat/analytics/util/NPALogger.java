package com.callalin.platform.stat.analytics.util;

import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The analytics SDK's logcat output under the "NPAnalytics" tag. Info, warning and error lines are
 * always written; debug lines only when the tag is set loggable at DEBUG
 * (adb shell setprop log.tag.NPAnalytics DEBUG) when the SDK initializes.
 */
public final class NPALogger {
    private static final String TAG = "NPAnalytics";
    private static volatile int logcatLevel = Log.INFO;

    private NPALogger() {
    }

    /** Reads the logcat level once, when the analytics SDK initializes with the app's package manager. */
    public static void initLogcatLevel(PackageManager packageManager) {
        logcatLevel = Log.isLoggable(TAG, Log.DEBUG) ? Log.DEBUG : Log.INFO;
    }

    public static void d(String message) {
        if (logcatLevel <= Log.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
