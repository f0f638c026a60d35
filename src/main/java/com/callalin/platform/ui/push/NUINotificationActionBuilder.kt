package com.callalin.platform.ui.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.callalin.platform.ui.push.model.NUINotificationButtonInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

/** A notification button: a tap starts NUINotificationService with the button and its message. */
internal class NUINotificationActionBuilder {
    fun build(
        context: Context,
        buttonInfo: NUINotificationButtonInfo,
        message: NUINotificationMessage,
        notificationId: Int,
        requestCode: Int
    ): NotificationCompat.Action {
        val intent = Intent(context, NUINotificationService::class.java).apply {
            // a distinct action keeps each button's PendingIntent (and extras) apart
            action = "$notificationId.$requestCode"
            putExtra(NUINotificationIntentBuilder.TOY_PUSH_NOTIFICATION_MESSAGE, message)
            putExtra(NUINotificationIntentBuilder.TOY_PUSH_ACTION_BUTTON_INFO, buttonInfo)
        }
        NUINotificationIntentBuilder().setActionInformationBundleExtra(intent, buttonInfo, message, notificationId)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getService(context, requestCode, intent, flags)
        return NotificationCompat.Action.Builder(0, buttonInfo.title, pendingIntent).build()
    }
}
