/*
 * Singleton debug logger that writes a title and a value to Logcat at debug level under a fixed
 * tag, only while isDebug is set.
 */
package com.lanvatec.doyouad.utils;

import android.util.Log;

public final class DoyouAdLog {
    public static final DoyouAdLog INSTANCE = new DoyouAdLog();

    private static boolean isDebug = true;
    private static String TAG = "### 앱 로그 ";

    private DoyouAdLog() {
    }

    public final void d(String title, Object log) {
        // The value is joined by string concatenation, so a null log prints as "null".
        if (isDebug)
            Log.d(TAG, "### > " + title + " : " + log);
    }
}
