package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzbenefit.flexad.internal.FlexAd
import com.zenvitec.buzzbenefit.flexad.internal.FlexAdRevenueType
import kotlinx.coroutines.delay

internal suspend fun resumeStaticAd(flex: BuzzFlex, staticAd: FlexAd.StaticAd?) {
    val result = flex.trackingDeferred?.await()
    // Cleared so a later resume sees null and treats the ad as completed.
    flex.trackingDeferred = null

    // The bound ad changed while awaiting the tracking result; nothing to update.
    if (flex.currentBoundAd !== staticAd) return

    // No tracking result: treat as completed
    if (result == null) {
        flex.onStateChanged?.invoke(BuzzFlex.StateChange.StaticPillCompleted)
        delay(1500L)
        flex.completeParticipation(true)
        return
    }

    when (result) {
        BuzzFlex.TrackingResult.SUCCESS -> {
            flex.trackAdRewardIfNeeded()
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.StaticPillCompleted)
            // With a null staticAd there is no point to show, so the toast is skipped.
            staticAd?.let { flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowRewardToast(it.point)) }
            delay(1500L)
            flex.completeParticipation(true)
        }
        BuzzFlex.TrackingResult.PENDING -> {
            // Pending CPA ads move to the confirming state instead of a pending toast and refresh
            // button.
            if (staticAd?.revenueType == FlexAdRevenueType.CPA.value) {
                flex.onStateChanged?.invoke(BuzzFlex.StateChange.StaticPillConfirmingParticipation)
            } else {
                flex.onStateChanged?.invoke(
                    BuzzFlex.StateChange.ShowToast(R.string.buzz_flex_ad_reward_pending)
                )
                flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowStaticRefreshButton)
            }
            flex.completeParticipation(false)
        }
        // Errors only offer a refresh and never call completeParticipation, leaving participation
        // open.
        BuzzFlex.TrackingResult.BAD_REQUEST,
        BuzzFlex.TrackingResult.OTHER_ERROR -> {
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowError)
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowStaticRefreshButton)
        }
        else -> {}
    }
}
