package com.callalin.datasdk.util

import android.util.Log

/**
 * The data SDK's own log lines, all under one tag.
 */
object NXDLogger {
    private const val TAG = "NXDAnalytics"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
