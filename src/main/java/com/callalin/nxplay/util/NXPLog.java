package com.callalin.nxplay.util;

import android.util.Log;

/** The chat screens' log lines, under one tag. */
public final class NXPLog {

    public static final String TAG = "NXPLog";

    private NXPLog() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
