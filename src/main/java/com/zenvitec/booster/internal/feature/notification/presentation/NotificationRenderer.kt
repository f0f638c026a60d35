/*
 * Shows a Message as a system notification on the "BuzzBooster" channel. render first makes sure
 * the channel exists and then picks a PendingIntent. With no intent it just launches the app;
 * otherwise it builds a back stack that opens the intent above the launcher activity. The
 * notification is posted under message.id, so a later message with the same id replaces the
 * earlier one.
 */
package com.zenvitec.booster.internal.feature.notification.presentation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zenvitec.booster.internal.feature.notification.domain.Message
import com.zenvitec.booster.internal.feature.notification.domain.MessageRenderer
import com.zenvitec.booster.internal.feature.notification.infrastructure.NotificationSmallIconFactory

internal class NotificationRenderer(
    private val context: Context,
    private val smallIconFactory: NotificationSmallIconFactory,
) : MessageRenderer {
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Channels exist only from API 26. Below that, the priority and defaults set in
     * buildNotification decide how the notification alerts. Creating a channel whose id already
     * exists does not change its importance, so calling this on every render keeps an existing
     * channel's user settings.
     */
    private fun ensureChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "BuzzBooster",
                "BuzzBooster",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                enableLights(true)
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun render(message: Message, intent: Intent?) {
        ensureChannel()

        val pendingIntent = if (intent == null) {
            createLaunchIntent()
        } else {
            createBackStackIntent(intent)
        }
        val notification = buildNotification(
            message = message,
            pendingIntent = pendingIntent,
        )
        notificationManager.notify(message.id, notification)
    }

    /**
     * Launch the app without navigating to a campaign URL.
     *
     * @return [PendingIntent] for launching the app.
     */
    private fun createLaunchIntent(): PendingIntent {
        val packageManager = context.packageManager
        val packageName = context.packageName
        val launcherActivityIntent = packageManager.getLaunchIntentForPackage(packageName)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
        // its extras. FLAG_IMMUTABLE stops the receiver from altering the intent.
        return PendingIntent.getActivity(
            context,
            0,
            launcherActivityIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private fun buildNotification(message: Message, pendingIntent: PendingIntent): Notification {
        val smallIcon = smallIconFactory.create()
        // The channel id must match the one created in ensureChannel, or the notification does not
        // appear on API 26 and later. BigTextStyle shows the full description when expanded, which
        // the one-line content text may cut off.
        return NotificationCompat.Builder(context, "BuzzBooster")
            .setContentTitle(message.title)
            .setContentText(message.description)
            .setSmallIcon(smallIcon)
            .setContentIntent(pendingIntent)
            .setShowWhen(true)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.description))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_ALL)
            .build()
    }

    /**
     * @return [PendingIntent] that opens [intent] on top of the app's launcher activity.
     */
    private fun createBackStackIntent(intent: Intent): PendingIntent {
        // Pressing Back from the opened screen goes through any parent activities declared for the
        // intent's component and then to the launcher activity.
        val taskStackBuilder = TaskStackBuilder.create(context).apply {
            // starts the back stack with the app's launcher activity
            addNextIntent(context.packageManager.getLaunchIntentForPackage(context.packageName))
            // adds the Intent with the specified Activity to which we need to navigate
            addNextIntentWithParentStack(intent)
        }
        // Gets a PendingIntent containing the entire back stack
        return taskStackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    companion object
}
