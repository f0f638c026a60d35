package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * Opens a settings screen and polls its [SettingsMonitor] every [POLL_INTERVAL_MS] for up to
 * [TIMEOUT_MS]; when the setting is granted it starts the monitor's result intent.
 */
class SettingsMonitorManager {
    private val handler = Handler(Looper.getMainLooper())

    fun openSettingsActivity(monitor: SettingsMonitor, activity: Activity, settingsIntent: Intent) {
        activity.startActivity(settingsIntent)
        val deadline = System.currentTimeMillis() + TIMEOUT_MS
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (monitor.isSettingsGranted()) {
                    activity.applicationContext.startActivity(monitor.createResultIntent())
                } else if (System.currentTimeMillis() < deadline) {
                    handler.postDelayed(this, POLL_INTERVAL_MS)
                }
            }
        }, POLL_INTERVAL_MS)
    }

    companion object {
        const val POLL_INTERVAL_MS = 500L
        const val TIMEOUT_MS = 60_000L
    }
}
