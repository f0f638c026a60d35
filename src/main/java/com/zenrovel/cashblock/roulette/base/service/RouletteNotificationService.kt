package com.zenrovel.cashblock.roulette.base.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.contractor.LandingContractor
import com.zenrovel.cashblock.roulette.base.data.preference.TicketPreference

/**
 * The SDK's ongoing roulette notification (started by ServiceStartWorkerManager, stopped by
 * ServiceStopWorkerManager): the host's NotificationServiceConfig (icon, channel, title) and the
 * ticket balance; a tap goes through the roulette's LandingActivity to the main screen.
 */
internal class RouletteNotificationService : Service() {

    companion object {
        const val CHANNEL_ID = "block:roulette:notification"
        const val NOTIFICATION_ID = 0x7e57
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val config = RouletteSettings.notificationServiceConfig
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, config.channelName.ifEmpty { packageName }, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val balance = TicketPreference.instance(this).balance
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(if (config.smallIconResourceId != 0) config.smallIconResourceId else applicationInfo.icon)
            .setContentTitle(config.title)
            .setContentText(config.text.ifEmpty { balance.toString() })
            .setOngoing(true)
            .setContentIntent(LandingContractor.makeLandingPendingIntent(this, BlockLandingType.ROULETTE_NOTIFICATION_MAIN))
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }
}
