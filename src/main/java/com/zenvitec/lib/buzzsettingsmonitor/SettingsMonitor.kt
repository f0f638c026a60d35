package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Watches one setting while the user is in the system settings; once it is granted, brings
 * [activityClass] back with [KEY_SETTINGS_RESULT] true and [KEY_SETTINGS_REQUEST_CODE].
 */
abstract class SettingsMonitor(
    protected val context: Context,
    private val activityClass: Class<out Activity>,
    private val requestCode: Int,
) {
    abstract fun isSettingsGranted(): Boolean

    fun createResultIntent(): Intent =
        Intent(context, activityClass)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(KEY_SETTINGS_RESULT, true)
            .putExtra(KEY_SETTINGS_REQUEST_CODE, requestCode)

    companion object {
        const val KEY_SETTINGS_RESULT = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT"
        const val KEY_SETTINGS_REQUEST_CODE = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE"
    }
}
