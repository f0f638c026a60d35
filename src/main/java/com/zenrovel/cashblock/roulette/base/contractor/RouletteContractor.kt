/*
 * Opens the roulette cash boxes through CashBoxSDK and reports whether a ticket box is waiting.
 * The three public launchers differ only in which box ID from RouletteSettings they pass to
 * launchCashBox. launchCashBox tags the launch with the ROULETTE service type and wires a launch
 * listener. That listener starts the box with a close listener, which logs the result.
 */
package com.zenrovel.cashblock.roulette.base.contractor

import android.app.Activity
import android.content.Context
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.preference.TicketPreference
import com.zenrovel.cashblock.unit.cashbox.CashBoxSDK
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxClose
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxLaunch
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxLauncher

object RouletteContractor {

    private const val SourceName = "RouletteController"

    /**
     * True only when the stored receivable count is positive, so zero and negative values both
     * read as no ticket box.
     */
    fun hasTicketBox(context: Context) = TicketPreference.instance(context).ticketBoxReceivableCount > 0

    private fun launchCashBox(activity: Activity, boxID: String, activityFinish: Boolean = false) {
        CashBoxSDK.launchWithBlockServiceType(
            activity,
            BlockServiceType.ROULETTE,
            boxID,
            CashBoxLaunchListener(
                activityFinish = activityFinish,
                activity = activity
            )
        )
    }

    /**
     * Finishing is deferred to onLaunch, so the activity stays open until the SDK calls back.
     */
    private class CashBoxLaunchListener(private val activityFinish: Boolean, private val activity: Activity) : ICashBoxLaunch {
        override fun onLaunch(launcher: CashBoxLauncher?) {
            // A null launcher opens nothing, yet the activity is still finished below when
            // activityFinish is set.
            launcher?.launch(CashBoxCloseListener())
            if (activityFinish) {
                activity.finish()
            }
        }
    }

    private class CashBoxCloseListener : ICashBoxClose {
        override fun onClosed(boxID: String, completed: Boolean) {
            // Only logs the closed box ID and whether it completed, under the RouletteController
            // source tag; no other state changes on close.
            RouletteSettings.pixel.info(source = SourceName) {
                "launchCashBox -> onLaunch -> onClosed { boxID: $boxID, completed: $completed }"
            }
        }
    }

    /**
     * activityFinished is forwarded as activityFinish, so the caller's activity is finished inside
     * onLaunch.
     */
    fun launchTicketBox(activity: Activity, activityFinished: Boolean = false) {
        launchCashBox(activity, RouletteSettings.cashBoxTicketBox, activityFinished)
    }

    fun launchTouchTicket(activity: Activity, activityFinished: Boolean = false) {
        launchCashBox(activity, RouletteSettings.cashBoxTouchTicket, activityFinished)
    }

    fun launchVideoTicket(activity: Activity, activityFinished: Boolean = false) {
        launchCashBox(activity, RouletteSettings.cashBoxVideoTicket, activityFinished)
    }
}
