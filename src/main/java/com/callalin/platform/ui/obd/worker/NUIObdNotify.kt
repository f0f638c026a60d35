package com.callalin.platform.ui.obd.worker

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.callalin.core.util.NXApplicationUtil

/**
 * The download's notifications: the foreground one the worker runs under, the progress bar and
 * the end message, all on the download channel, titled with the app's name.
 */
class NUIObdNotify {

    fun getForegroundNotification(applicationContext: Context, channelId: String): Notification =
        builder(applicationContext, channelId)
            .setOngoing(true)
            .setProgress(0, 0, true)
            .build()

    fun getProgressNotification(
        applicationContext: Context,
        channelId: String,
        message: String,
        progress: Int,
        max: Int
    ): Notification =
        builder(applicationContext, channelId)
            .setContentText(message)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(max, progress, false)
            .build()

    fun getDownloadResultNotification(applicationContext: Context, channelId: String, message: String): Notification =
        builder(applicationContext, channelId)
            .setContentText(message)
            .setAutoCancel(true)
            .build()

    private fun builder(applicationContext: Context, channelId: String): NotificationCompat.Builder {
        val icon = applicationContext.applicationInfo.icon
        return NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(if (icon != 0) icon else android.R.drawable.stat_sys_download)
            .setContentTitle(NXApplicationUtil.getApplicationName(applicationContext))
            .setPriority(NotificationCompat.PRIORITY_LOW)
    }
}
