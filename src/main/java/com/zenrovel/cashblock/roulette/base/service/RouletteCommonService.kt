/*
 * Restarts a notification after the device finishes booting, but only for a logged-in session. The
 * receiver returns early when the context is null, when the action is not boot completed (compared
 * case-sensitively), or when no user is logged in. A flag on the host contractor then picks
 * whether the host side or the SDK side checks and starts the notification. Each side gets a
 * matching callback that logs the Boolean result.
 */
package com.zenrovel.cashblock.roulette.base.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.contractor.NotificationContractor

internal class RouletteCommonService : BroadcastReceiver() {

    private val sourceName = "SDKCommonService"

    override fun onReceive(context: Context?, intent: Intent?) {
        // Logged before any checks, so every delivery is recorded, including ignored ones.
        RouletteSettings.pixel.info(source = sourceName) { "onReceive" }

        if (context == null) {
            return
        }
        // A null intent or action makes equals false, so the method returns.
        if (!intent?.action.equals(Intent.ACTION_BOOT_COMPLETED, ignoreCase = false)) {
            return
        }
        if (!SessionUseCase.instance(context).isLogin()) {
            return
        }

        // After boot, restart the notification either on the host side or on the SDK side
        val useHostNotification = NotificationContractor.Host.useHostNotification
        if (useHostNotification) {
            runHostNotification(context)
        } else if (useHostNotification.not()) {
            runSDKNotification(context)
        }
    }

    private fun runHostNotification(context: Context) {
        NotificationContractor.Host.checkAndStartNotification(
            context = context,
            callback = HostNotificationCallback()
        )
    }

    private fun runSDKNotification(context: Context) {
        NotificationContractor.SDK.checkAndStartNotification(
            context = context,
            callback = SdkNotificationCallback()
        )
    }

    /**
     * Inner so it can read sourceName; it only logs the result passed back by the host-side check.
     */
    private inner class HostNotificationCallback : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            RouletteSettings.pixel.info(source = sourceName) {
                "action:${Intent.ACTION_BOOT_COMPLETED} -> HOST -> notification: $result"
            }
        }
    }

    private inner class SdkNotificationCallback : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            RouletteSettings.pixel.info(source = sourceName) {
                "action:${Intent.ACTION_BOOT_COMPLETED} ->SDK -> notification: $result"
            }
        }
    }
}
