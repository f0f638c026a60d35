package com.callalin.datasdk.util

import android.util.Log

/**
 * The data SDK's log lines of its Java classes, under the same tag as NXDLogger.
 */
object NPALogger {
    private const val TAG = "NXDAnalytics"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }
}
