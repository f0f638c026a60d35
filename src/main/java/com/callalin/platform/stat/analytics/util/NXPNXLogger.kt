/*
 * Sends logcat messages under one shared tag, but only after initLogcatLevel has switched on a
 * flag; until then every level method does nothing.
 */
package com.callalin.platform.stat.analytics.util

import android.content.pm.PackageManager
import com.callalin.core.util.NXPackageUtil

object NXPNXLogger {
    private const val NXLOG_TAG = "[NXLog]"
    /**
     * Starts false and is only ever set to true, so once enabled, logging stays on for the
     * process.
     */
    private var DEBUG_FLAG = false

    fun initLogcatLevel(packageManager: PackageManager?) {
        val isAppInstalled = packageManager?.let { pm ->
            NXPackageUtil.isToyControllerAppInstalled(pm)
        }

        // A null package manager gives null here, so the flag stays unchanged.
        if (isAppInstalled == true) {
            DEBUG_FLAG = true
        }
    }

    /**
     * Like each level method below, this drops the message while the flag is false.
     */
    fun e(message: String) {
        if (DEBUG_FLAG) android.util.Log.e(NXLOG_TAG, message)
    }

    fun w(message: String) {
        if (DEBUG_FLAG) android.util.Log.w(NXLOG_TAG, message)
    }

    fun i(message: String) {
        if (DEBUG_FLAG) android.util.Log.i(NXLOG_TAG, message)
    }

    fun d(message: String) {
        if (DEBUG_FLAG) android.util.Log.d(NXLOG_TAG, message)
    }

    fun v(message: String) {
        if (DEBUG_FLAG) android.util.Log.v(NXLOG_TAG, message)
    }
}
