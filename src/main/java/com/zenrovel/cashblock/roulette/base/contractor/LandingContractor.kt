/*
 * Routes a BlockLandingType to its destination screen. makeLandingPendingIntent builds the
 * deferred form for notification types by wrapping LandingActivity in an activity PendingIntent.
 * requestLanding acts at once from an owning Activity. It dispatches to LandingActivity, the
 * RouletteContractor cash boxes, the offerwall product, support views or an external viewer, and
 * calls fallback whenever a type is unhandled or its target cannot open.
 */
package com.zenrovel.cashblock.roulette.base.contractor

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.zenrovel.cashblock.basement.app.BlockLandingParcel
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockLandingType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.connect.product.ProductConnector
import com.zenrovel.cashblock.domain.connect.product.ProductConnectorType
import com.zenrovel.cashblock.product.component.support.SupportComponent
import com.zenrovel.cashblock.roulette.presentation.view.landing.LandingActivity

object LandingContractor {

    /**
     * Returns null for any type other than the four roulette notification types and NONE, so
     * callers must handle a missing intent.
     */
    fun makeLandingPendingIntent(context: Context, blockLandingType: BlockLandingType): PendingIntent? {
        // FLAG_IMMUTABLE exists only from API 23, so older devices get no flags. With
        // FLAG_UPDATE_CURRENT, a repeat call with the same request code replaces the extras of the
        // existing PendingIntent instead of keeping stale ones.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else 0
        return when (blockLandingType) {
            BlockLandingType.ROULETTE_NOTIFICATION_MAIN,
            BlockLandingType.ROULETTE_NOTIFICATION_TICKET_BOX,
            BlockLandingType.ROULETTE_NOTIFICATION_TOUCH_TICKET,
            BlockLandingType.ROULETTE_NOTIFICATION_VIDEO_TICKET,
            BlockLandingType.NONE -> PendingIntent.getActivity(context.applicationContext, blockLandingType.code, LandingActivity.createIntent(context, BlockLandingParcel(blockLandingType)).apply {
                // NEW_TASK is required to start an activity from a non-activity context such as a
                // notification, and CLEAR_TASK discards any existing task so LandingActivity
                // becomes its root.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }, flags)
            else -> null
        }
    }

    /**
     * finishActivity is honoured only by the three cash-box branches and the three support-view
     * branches. landingData is read only by the main, notice, privacy, terms and external-link
     * branches.
     */
    fun requestLanding(
        blockServiceType: BlockServiceType,
        ownerActivity: Activity,
        finishActivity: Boolean = false,
        blockLandingType: BlockLandingType,
        landingData: String? = null,
        fallback: () -> Unit,
    ) {
        // Fetched on every call, though only the terms branch reads its blockAppId.
        val sessionUseCase = SessionUseCase.instance(ownerActivity)

        when (blockLandingType) {
            BlockLandingType.ROULETTE_APP_MAIN -> {
                LandingActivity.open(ownerActivity, BlockLandingParcel(blockLandingType, landingData))
            }
            BlockLandingType.ROULETTE_APP_TICKET_BOX -> {
                RouletteContractor.launchTicketBox(ownerActivity, finishActivity)
            }
            BlockLandingType.ROULETTE_APP_TOUCH_TICKET -> {
                RouletteContractor.launchTouchTicket(ownerActivity, finishActivity)
            }
            BlockLandingType.ROULETTE_APP_VIDEO_TICKET -> {
                RouletteContractor.launchVideoTicket(ownerActivity, finishActivity)
            }
            // finishActivity is not applied here, so the owner stays open whether or not the
            // offerwall starts.
            BlockLandingType.OFFERWALL_APP_MAIN_LIST -> {
                // falls back when the product could not be started
                ProductConnector.startProduct(ownerActivity, ProductConnectorType.OFFERWALL, blockServiceType) { isSuccess ->
                    if (isSuccess.not()) {
                        fallback()
                    }
                }
            }
            BlockLandingType.COMMON_NOTICE_VIEW -> {
                // A null or empty notice id cannot identify a notice, so control goes to fallback,
                // and the early return also skips finishing the activity.
                if (landingData.isNullOrEmpty()) {
                    fallback()
                    return
                }
                SupportComponent.openNoticeView(ownerActivity, blockServiceType, noticeId = landingData)
                if (finishActivity) {
                    ownerActivity.finish()
                }
            }
            BlockLandingType.COMMON_PRIVACY_VIEW -> {
                // A null landingData becomes an empty url here, unlike the terms branch, which
                // passes it through unchanged.
                SupportComponent.openPrivacyView(ownerActivity, blockServiceType, url = landingData.orEmpty())
                if (finishActivity) {
                    ownerActivity.finish()
                }
            }
            BlockLandingType.COMMON_TERMS_VIEW -> {
                SupportComponent.openTermsView(sessionUseCase.blockConfig.blockAppId, ownerActivity, blockServiceType, url = landingData)
                if (finishActivity) {
                    ownerActivity.finish()
                }
            }
            BlockLandingType.COMMON_EXTERNAL_LINK -> {
                // Uses the same empty guard as the notice branch. Any non-empty string goes to
                // Uri.parse, which does not validate it.
                if (landingData.isNullOrEmpty()) {
                    fallback()
                    return
                }
                try {
                    ownerActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(landingData)))
                } catch (e: ActivityNotFoundException) {
                    fallback()
                }
            }
            else -> fallback()
        }
    }
}
