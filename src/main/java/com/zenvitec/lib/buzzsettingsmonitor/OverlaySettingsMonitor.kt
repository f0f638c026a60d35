package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Context
import android.provider.Settings

/**
 * Watches the "draw over other apps" permission.
 */
class OverlaySettingsMonitor(
    context: Context,
    activityClass: Class<out Activity>,
    requestCode: Int,
) : SettingsMonitor(context.applicationContext, activityClass, requestCode) {
    override fun isSettingsGranted(): Boolean = Settings.canDrawOverlays(context)
}
