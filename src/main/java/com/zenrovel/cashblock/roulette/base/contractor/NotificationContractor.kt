package com.zenrovel.cashblock.roulette.base.contractor

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zenrovel.cashblock.roulette.base.data.preference.NotificationPreference
import com.zenrovel.cashblock.roulette.base.worker.ServiceStartWorkerManager
import com.zenrovel.cashblock.roulette.base.worker.ServiceStopWorkerManager

/**
 * The roulette's ticket notification: shown either by the host app (Host) or by the SDK's own
 * foreground service (SDK). The user's choice is kept in [NotificationPreference]; the system's
 * switch for the app's notifications must be on as well.
 */
internal object NotificationContractor {

    private fun systemAllows(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    object Host {
        /**
         * True while the host app has taken the notification over (the stored host choice).
         */
        val useHostNotification: Boolean
            get() = runCatching {
                NotificationPreference.instance(com.zenrovel.cashblock.roulette.RouletteSettings.appContext).allowHost
            }.getOrDefault(false)

        /**
         * The host shows the notification itself: this only reports whether it may.
         */
        fun checkAndStartNotification(context: Context, callback: (Boolean) -> Unit) {
            callback(NotificationPreference.instance(context).allowHost && systemAllows(context))
        }
    }

    object SDK {
        fun allowNotification(context: Context): Boolean =
            NotificationPreference.instance(context).allow && systemAllows(context)

        /**
         * Turns the SDK's notification on; false (nothing changed) while the system blocks the
         * app's notifications.
         */
        fun activationNotificationExternal(context: Context, callback: (Boolean) -> Unit) {
            if (!systemAllows(context)) {
                callback(false)
                return
            }
            NotificationPreference.instance(context).update(allow = true)
            ServiceStartWorkerManager.enqueueWorker(context)
            callback(true)
        }

        fun deactivationNotificationExternal(context: Context) {
            NotificationPreference.instance(context).update(allow = false)
            ServiceStopWorkerManager.enqueueWorker(context)
        }

        /**
         * Starts the notification service again when the user has it on (after a reboot).
         */
        fun checkAndStartNotification(context: Context, callback: (Boolean) -> Unit) {
            val allowed = allowNotification(context)
            if (allowed) {
                ServiceStartWorkerManager.enqueueWorker(context)
            }
            callback(allowed)
        }
    }
}
