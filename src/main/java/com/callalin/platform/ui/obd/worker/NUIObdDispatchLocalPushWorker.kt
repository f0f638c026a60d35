package com.callalin.platform.ui.obd.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.callalin.core.util.NXApplicationUtil
import com.callalin.platform.ui.obd.NUIObd
import com.callalin.platform.ui.obd.log.NUIObdNXLog

/**
 * Runs once Wi-Fi is connected (NUIObd.registerForWiFiConnectedNotification): shows the game's
 * "pushMessage" as a local notification on the download channel.
 */
class NUIObdDispatchLocalPushWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val message = inputData.getString("pushMessage") ?: return Result.failure()
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(NUIObdDownloadWorker.CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(NUIObdDownloadWorker.CHANNEL_ID, "Download Progress", NotificationManager.IMPORTANCE_LOW)
            )
        }
        NUIObdNXLog.sendLocalPushLog(NXApplicationUtil.getApplicationName(applicationContext), message)
        NUIObd.notifyDownloadResult(applicationContext, message)
        return Result.success()
    }
}
