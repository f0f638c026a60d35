/*
 * Reacts to notification action intents in a fixed order: first the notification is cancelled,
 * then the click log is attempted. If the parcels cannot be read, only the log is skipped. Intents
 * without a TOY_NOTIFICATION_ID extra are ignored entirely.
 */
package com.callalin.platform.ui.push

import android.content.Context
import android.content.Intent
import android.os.Build
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.platform.ui.push.model.NUINotificationButtonInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

/**
 * Handles notification action intents: dismisses the notification and sends the action click log
 * through NUINotificationActionExecutor.
 */
internal object NUINotificationActionProcessor {

    /**
     * Processes the intent only if it carries a Nexon notification id.
     *
     * @param context Application context
     * @param intent The intent received (ignored if not a Nexon notification)
     */
    fun processFromContext(context: Context, intent: Intent) {
        // Only the presence of the extra is checked here; handleDismissNotificationFromAction
        // checks its value.
        if (!isNexonNotificationIntent(intent)) return
        processIntent(context, intent)
    }

    private fun isNexonNotificationIntent(intent: Intent): Boolean {
        return intent.hasExtra("TOY_NOTIFICATION_ID")
    }

    private fun processIntent(context: Context, intent: Intent) {
        handleDismissNotificationFromAction(context, intent)
        sendActionClickLog(context, intent)
    }

    private fun handleDismissNotificationFromAction(context: Context, intent: Intent) {
        // A missing, non-int or non-positive id reads as at most 0, so the notification stays
        // shown while the log is still attempted.
        val notificationId = intent.getIntExtra("TOY_NOTIFICATION_ID", -1)
        if (notificationId > 0) {
            NUINotificationManager.cancel(context, notificationId)
        }
    }

    private fun sendActionClickLog(context: Context, intent: Intent) {
        var messageParcel: NUINotificationMessage? = null
        var buttonInfoParcel: NUINotificationButtonInfo? = null

        try {
            // Setting the class loader lets the bundle unmarshal this module's Parcelable types,
            // which can otherwise fail to load.
            intent.setExtrasClassLoader(context.classLoader)
            val bundle = intent.getBundleExtra("toy_notification_bundle_extra")
            // Android 13 and above use the type-checked getParcelable overload; older versions use
            // the deprecated untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                messageParcel = bundle?.getParcelable(
                    "NOTIFICATION_MESSAGE",
                    NUINotificationMessage::class.java
                )

                buttonInfoParcel = bundle?.getParcelable(
                    "BUTTON_INFO",
                    NUINotificationButtonInfo::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                messageParcel = bundle?.getParcelable("NOTIFICATION_MESSAGE")

                @Suppress("DEPRECATION")
                buttonInfoParcel = bundle?.getParcelable("BUTTON_INFO")
            }
        } catch (e: Exception) {
            ToyLog.e(Push.PUSH, "Catch exception when getting parcelable extra. message is : ${e.message}")
        }

        // Both values are needed; if either is missing or reading threw, no log is sent.
        if (messageParcel != null && buttonInfoParcel != null) {
            val executor = NUINotificationActionExecutor(context)
            executor.sendActionClickLog(messageParcel, buttonInfoParcel)
        }
    }
}
