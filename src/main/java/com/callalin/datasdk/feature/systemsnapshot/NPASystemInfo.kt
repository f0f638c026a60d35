package com.callalin.datasdk.feature.systemsnapshot

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Device and app facts that the log header and the initialize log carry.
 */
object NPASystemInfo {
    @Volatile
    var appLocale: String? = null

    @Volatile
    var isSystemSnapshotOn: Boolean = false

    /**
     * "1" on an emulator (generic build fingerprint or an emulator's hardware name), else "0".
     */
    val emulatorType: String
        get() {
            val fingerprint = Build.FINGERPRINT ?: ""
            val hardware = Build.HARDWARE ?: ""
            val isEmulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator") ||
                hardware == "goldfish" || hardware == "ranchu"
            return if (isEmulator) "1" else "0"
        }

    @JvmStatic
    fun getInstance(): NPASystemInfo = this

    @JvmStatic
    fun getApplicationName(context: Context?): String? {
        context ?: return null
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    @JvmStatic
    fun getAppVersionName(context: Context?): String? {
        context ?: return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
