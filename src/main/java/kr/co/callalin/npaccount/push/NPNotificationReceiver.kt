package kr.co.callalin.npaccount.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.callalin.platform.ui.localpush.NUINotification
import com.callalin.platform.ui.localpush.NUINotificationRestore

/**
 * The local push alarms' receiver (NUILocalPushService sets them): a fired alarm shows its push.
 * After a reboot, when the system dropped every alarm, the stored pushes are set again.
 */
class NPNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            NUINotificationRestore().onReceive(context, intent)
        } else {
            NUINotification().onReceive(context, intent)
        }
    }
}
