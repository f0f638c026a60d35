/*
 * Holds roulette-wide configuration and wiring in a single process-wide object. rouletteSetting
 * must run first, because it stores the Application in appContext. It then registers the cash box
 * reward listener and the ad age verifier, and reports success through a callback. The lazy popup
 * component, the cash box ID getters and isAgeVerified all read appContext, so using them before
 * setup throws for an uninitialized lateinit. Each reward event leads to a forced ticket-condition
 * sync, whose callback logs the rewarding box.
 */
package com.zenrovel.cashblock.roulette

import android.app.Activity
import android.app.Application
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.basement.block.IBlockLandingListener
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import com.zenrovel.cashblock.library.pixel.Pixelog
import com.zenrovel.cashblock.product.component.popupnotice.PopupNoticeComponent
import com.zenrovel.cashblock.roulette.base.contractor.LandingContractor
import com.zenrovel.cashblock.roulette.base.contractor.TicketConditionContractor
import com.zenrovel.cashblock.roulette.base.data.model.entity.NotificationServiceConfig
import com.zenrovel.cashblock.roulette.base.data.model.listener.INotificationAction
import com.zenrovel.cashblock.unit.adcash.ADCashSDK
import com.zenrovel.cashblock.unit.adcash.AdAgeVerifier
import com.zenrovel.cashblock.unit.cashbox.CashBoxSDK
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxReward

object RouletteSettings {
    internal object Frequency {
        /**
         * 1 * 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
         */
        const val TicketConditionMillis = 1 * 10 * 60 * 1000L
    }
    val pixel: Pixelog by lazy(PixelogFactory)
    const val viewLogKey = "block:roulette"
    lateinit var appContext: Application private set
    val blockProductType: BlockProductType = BlockProductType.ROULETTE
    val blockServiceType: BlockServiceType = BlockServiceType.ROULETTE
    /**
     * Built once, on first access, so appContext must already be set; landing requests from the
     * popup are passed to LandingContractor with landingType renamed to blockLandingType and
     * landingFallback to fallback.
     */
    val popupNoticeComponent: PopupNoticeComponent by lazy {
        PopupNoticeComponent(
            appContext = appContext,
            blockConfig = SessionUseCase.instance(appContext).blockConfig,
            blockServiceType = blockServiceType,
            blockLandingInterface = object : IBlockLandingListener {
                override fun onLanding(
                    blockServiceType: BlockServiceType,
                    ownerActivity: Activity,
                    isSlide: Boolean,
                    landingType: BlockLandingType,
                    landingData: String?,
                    landingFallback: () -> Unit
                ) {
                    LandingContractor.requestLanding(
                        blockServiceType = blockServiceType,
                        ownerActivity = ownerActivity,
                        blockLandingType = landingType,
                        landingData = landingData,
                        fallback = landingFallback
                    )
                }

            }
        )
    }
    internal object Roulette {
        const val rotate = 3600F
        /**
         * These are the multiples of 45 from 0 to 315 except 90, which is angleWin, so the win
         * angle is never among the lose angles.
         */
        val angleLose = floatArrayOf(0F, 45F, 135F, 180F, 225F, 270F, 315F)
        const val angleWin = 90F
    }
    var notificationServiceConfig = NotificationServiceConfig()
    /**
     * These getters read BlockRemoteProperty again on every access instead of caching, so they
     * return the current remote values, and each needs appContext.
     */
    val cashBoxTicketBox : String get() = BlockRemoteProperty.instance(context = appContext).roulette.cashBox.ticketBoxID
    val cashBoxTouchTicket : String get() = BlockRemoteProperty.instance(context = appContext).roulette.cashBox.touchTicketID
    val cashBoxVideoTicket : String get() = BlockRemoteProperty.instance(context = appContext).roulette.cashBox.videoTicketID
    // adcash
    /**
     * Verified when the app does not require age verification, otherwise when the profile is verified.
     */
    fun isAgeVerified(): Boolean {
        val appAllowAgeVerification = BlockRemoteProperty.instance(context = appContext).appAllowAgeVerification
        return if (appAllowAgeVerification) SessionUseCase.instance(context = appContext).profile.ageVerifiedType == AgeVerifiedType.VERIFIED else true
    }

    var notificationAction: INotificationAction? = null
    // setting
    fun rouletteSetting(
        application: Application,
        callback: (Boolean) -> Unit = EmptyCallback
    ) {
        // Any exception thrown by these steps is caught and turned into false for the callback
        // rather than rethrown; appContext is assigned first, so it stays set even if a later
        // registration fails.
        val isInitialized = runCatching {
            appContext = application
            CashBoxSDK.setRewardListener(object : ICashBoxReward {
                override fun onReward(boxId: String, boxName: String) {
                    // Each reward requests a ticket-condition sync with forceSync set, passing a
                    // PixelLogAction that carries the rewarding box ID and name for logging.
                    TicketConditionContractor.syncTicketCondition(context = appContext, forceSync = true, callback = PixelLogAction(boxId = boxId, boxName = boxName))
                }
            })
            ADCashSDK.setAgeVerified(object : AdAgeVerifier {
                // Delegates on every call, so the answer follows the current remote flag and
                // profile state.
                override fun isVerified(): Boolean {
                    return isAgeVerified()
                }
            })
        }.isSuccess
        // Called exactly once per setup call, with true only when every step above finished
        // without throwing.
        callback(isInitialized)
    }
}
