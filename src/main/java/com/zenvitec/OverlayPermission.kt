package com.zenvitec

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Whether the app may draw over other apps, and the system screen that grants it. */
object OverlayPermission {
    @JvmStatic
    fun hasPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    @JvmStatic
    fun createIntentToRequestOverlayPermission(context: Context): Intent =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
}

/** The system screen that grants drawing over other apps to this app. */
fun createIntentToRequestOverlayPermission(context: Context): Intent =
    OverlayPermission.createIntentToRequestOverlayPermission(context)
