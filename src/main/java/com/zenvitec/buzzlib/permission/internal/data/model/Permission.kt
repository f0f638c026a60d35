package com.zenvitec.buzzlib.permission.internal.data.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * A permission the SDK may ask for, with the rule that says whether asking is still needed.
 */
sealed class Permission(val manifestPermission: String) {
    abstract fun isNeedToRequestPermission(context: Context): Boolean

    /** Notifications need a request only from Android 13 (API 33) on. */
    object PostNotifications : Permission(Manifest.permission.POST_NOTIFICATIONS) {
        override fun isNeedToRequestPermission(context: Context): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isGranted(context, manifestPermission)
    }

    object SystemAlertWindow : Permission(Manifest.permission.SYSTEM_ALERT_WINDOW) {
        override fun isNeedToRequestPermission(context: Context): Boolean = !Settings.canDrawOverlays(context)
    }

    class Runtime(manifestPermission: String) : Permission(manifestPermission) {
        override fun isNeedToRequestPermission(context: Context): Boolean = !isGranted(context, manifestPermission)
    }

    protected fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
