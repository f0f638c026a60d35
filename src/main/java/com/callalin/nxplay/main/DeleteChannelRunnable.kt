package com.callalin.nxplay.main

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.callalin.nxplay.R

/**
 * Removes the notification channels that the app no longer posts to. The channels the application
 * creates at start (new default, play lock reward, lock screen) are kept.
 */
class DeleteChannelRunnable(private val activity: NXPMainActivity) : Runnable {
    override fun run() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        try {
            val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
            val keep = setOf(
                activity.getString(R.string.new_default_notification_channel_id),
                activity.getString(R.string.playlock_reward_channel_id),
                activity.getString(R.string.lockscreen_notification_channel_id)
            )
            for (channel in manager.notificationChannels) {
                if (Thread.currentThread().isInterrupted) {
                    return
                }
                if (!keep.contains(channel.id)) {
                    manager.deleteNotificationChannel(channel.id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
