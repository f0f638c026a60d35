package kr.co.callalin.npaccount.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.callalin.platform.ui.push.NUIUserActivityDetection

/**
 * Receives the user's activity transitions and the one-hour alarms of held-back pushes
 * (NUIUserActivityDetection); after a reboot it sets the held-back pushes' alarms again.
 */
class NPUserActivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            NUIUserActivityDetection().notificationRestore(context)
        } else {
            NUIUserActivityDetection().onReceive(context, intent)
        }
    }
}
