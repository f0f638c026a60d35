/*
 * Handles taps on notification buttons on IntentService's worker thread. It reads the message and
 * the button info parcelables from the intent. When both are present and the button's action is
 * defined, it logs the click and then runs the action through NUINotificationActionExecutor.
 */
package com.callalin.platform.ui.push

import android.app.IntentService
import android.content.Intent
import android.os.Build
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.platform.ui.push.model.NUINotificationActionInfo
import com.callalin.platform.ui.push.model.NUINotificationButtonInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

/**
 * The name is passed to IntentService, which uses it for its worker thread.
 */
class NUINotificationService(val name: String = "NXPNotificationService") : IntentService(name) {

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            var notificationMessage: NUINotificationMessage? = null
            var notificationButtonInfo: NUINotificationButtonInfo? = null
            try {
                // The typed getParcelableExtra overload exists from Android 13 (TIRAMISU); older
                // versions use the deprecated untyped form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationMessage = intent.getParcelableExtra("NOTIFICATION_MESSAGE", NUINotificationMessage::class.java)
                    notificationButtonInfo = intent.getParcelableExtra("BUTTON_INFO", NUINotificationButtonInfo::class.java)
                } else {
                    notificationMessage = intent.getParcelableExtra("NOTIFICATION_MESSAGE")
                    notificationButtonInfo = intent.getParcelableExtra("BUTTON_INFO")
                }
            } catch (e: Exception) {
                // A failed read leaves at least the button info null, so no action runs below.
                ToyLog.e(Push.PUSH, "Catch exception when getting parcelable extra. message is : ${e.message}")
            }

            if (notificationMessage != null &&
                    notificationButtonInfo != null &&
                    notificationButtonInfo.actionInfo.action != NUINotificationActionInfo.Action.NotDefined) {
                val actionExecutor = NUINotificationActionExecutor(applicationContext)
                // The click is logged before the action runs, using the same message and button
                // info.
                actionExecutor.sendActionClickLog(notificationMessage, notificationButtonInfo)
                actionExecutor.handleAction(notificationMessage, notificationButtonInfo)
            }
        }
    }
}
