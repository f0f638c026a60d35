package kr.co.callalin.mdev.android.push.local

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.callalin.platform.ui.localpush.NUINotification

/**
 * The older SDK's local push receiver, which NUILocalPushService targets when an app declares it
 * instead of kr.co.callalin.npaccount.push.NPNotificationReceiver.
 */
class NPNotification : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NUINotification().onReceive(context, intent)
    }
}
