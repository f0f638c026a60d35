/*
 * Acts as a pass-through screen for roulette landings. It reads a BlockLandingParcel from its
 * launch intent, posts an event log for any landing type other than NONE, and then routes to the
 * app's launcher entry, the notification action, or a ticket screen from RouletteContractor.
 * Callers build the intent through open or createIntent, which store the parcel under the same key
 * that onCreate reads back. Every route calls finish, so the activity does not stay open after
 * handing off.
 */
package com.zenrovel.cashblock.roulette.presentation.view.landing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.cashblock.basement.app.BlockLandingParcel
import com.zenrovel.cashblock.business.data.interact.service.app.AppInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.contractor.RouletteContractor
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteActivityLandingBinding

internal class LandingActivity : AppCompatActivity() {

    companion object {

        /**
         * Starts the landing screen from the given activity through the launch extension, with the
         * parcel stored under the key onCreate expects.
         */
        fun open(
            activity: Activity,
            parcel: BlockLandingParcel,
        ) {
            val launchIntent = Intent(activity, LandingActivity::class.java)
                .apply {
                    putExtra("parcel:landing", parcel)
                }
            activity.launch(launchIntent)
        }

        /**
         * Builds the same intent as open but returns it without starting it, for callers that
         * launch it themselves.
         */
        fun createIntent(context: Context, parcel: BlockLandingParcel) =
            Intent(context, LandingActivity::class.java).apply {
                putExtra("parcel:landing", parcel)
            }
    }

    private val sourceName: String = "LandingActivity"
    /**
     * Lazy, so the session is looked up only when the event log needs its block config.
     */
    private val session: SessionUseCase by lazy { SessionUseCase.instance(this) }
    private val vb by lazy { AcbRouletteActivityLandingBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val landingParcel = this.extraParcel<BlockLandingParcel>("parcel:landing")
        // A missing or unreadable parcel cannot be routed, so it shows an error toast and closes
        // instead.
        if (landingParcel != null) {
            // NONE landings skip the event log but still reach the when below, where the else
            // branch sends them to the app main route.
            if (landingParcel.blockLandingType != BlockLandingType.NONE) {
                AppInteractor.App(context = this, blockConfig = this.session.blockConfig)
                    .postEventLog(
                        eventName = "block:roulette:landing:action",
                        properties = mapOf(
                            "serviceName" to BlockServiceType.ROULETTE.value,
                            "landingType" to landingParcel.blockLandingType.value,
                        )
                    )
            }

            // Any type not listed here, NONE included, falls back to the app main route.
            when (landingParcel.blockLandingType) {
                BlockLandingType.ROULETTE_APP_MAIN -> fromAppToMain()
                BlockLandingType.ROULETTE_NOTIFICATION_MAIN -> fromNotificationToMain()
                BlockLandingType.ROULETTE_NOTIFICATION_TICKET_BOX -> fromNotificationToTicketBox()
                BlockLandingType.ROULETTE_NOTIFICATION_TOUCH_TICKET -> fromNotificationToTouchTicket()
                BlockLandingType.ROULETTE_NOTIFICATION_VIDEO_TICKET -> fromNotificationToVideoTicket()
                else -> fromAppToMain()
            }
        } else {
            ToastView.show(this, R.string.acb_resource_string_message_error)
            this.finish()
        }
    }

    private fun fromAppToMain() {
        // Takes the package's own launch intent and marks it as a MAIN launcher entry, so the app
        // opens as it would from the home screen.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.action = Intent.ACTION_MAIN
        intent?.addCategory(Intent.CATEGORY_LAUNCHER)
        startActivity(intent)
        this.finish()
    }

    private fun fromNotificationToMain() {
        // The notification action registered in RouletteSettings decides first. The launcher opens
        // only when that action returns true, or when no action is registered.
        try {
            val notification = RouletteSettings.notificationAction
            if (notification != null) {
                val onAction = notification.onAction(this)
                RouletteSettings.pixel.info(sourceName) { "fromNotificationToTicketBox -> onAction: $onAction" }
                if (onAction) {
                    val intent = packageManager.getLaunchIntentForPackage(packageName)
                    intent?.action = Intent.ACTION_MAIN
                    intent?.addCategory(Intent.CATEGORY_LAUNCHER)
                    startActivity(intent)
                }
            } else {
                RouletteSettings.pixel.info(sourceName) { "fromNotificationToTicketBox -> onAction: null" }
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                intent?.action = Intent.ACTION_MAIN
                intent?.addCategory(Intent.CATEGORY_LAUNCHER)
                startActivity(intent)
            }
        } catch (error: Exception) {
            RouletteSettings.pixel.error(throwable = error, sourceName) { "fromNotificationToTicketBox" }
        } finally {
            RouletteSettings.pixel.info(sourceName) { "fromNotificationToTicketBox -> finish" }
            this.finish()
        }
    }

    private fun fromNotificationToTicketBox() {
        RouletteSettings.pixel.info(sourceName) { "fromNotificationToTicketBox" }
        // Hands off to the ticket box and closes this screen. The video and touch ticket routes
        // below follow the same pattern.
        RouletteContractor.launchTicketBox(this)
        this.finish()
    }

    private fun fromNotificationToVideoTicket() {
        RouletteSettings.pixel.info(sourceName) { "fromNotificationToVideoTicket" }
        RouletteContractor.launchVideoTicket(this)
        this.finish()
    }

    private fun fromNotificationToTouchTicket() {
        RouletteSettings.pixel.info(sourceName) { "fromNotificationToTouchTicket" }
        RouletteContractor.launchTouchTicket(this)
        this.finish()
    }
}
