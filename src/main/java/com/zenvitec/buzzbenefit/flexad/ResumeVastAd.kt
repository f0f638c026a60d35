package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzbenefit.flexad.internal.FlexAd
import kotlinx.coroutines.delay

internal suspend fun resumeVastAd(flex: BuzzFlex, ad: FlexAd) {
    // Awaits the shared tracking result; with no request pending this yields null.
    val result = flex.trackingDeferred?.await()
    // Cleared after use, so a later resume finds null and takes the completed path.
    flex.trackingDeferred = null

    // Identity check: if another ad was bound during the await, the result is dropped.
    if (flex.currentBoundAd !== ad) return

    if (result == null) {
        flex.onStateChanged?.invoke(BuzzFlex.StateChange.VastPillCompleted)
        delay(1500L)
        flex.completeParticipation(true)
        return
    }

    when (result) {
        BuzzFlex.TrackingResult.SUCCESS -> {
            flex.trackAdRewardIfNeeded()
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.VastPillCompleted)
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowRewardToast(flex.currentPoint))
            delay(1500L)
            flex.completeParticipation(true)
        }
        BuzzFlex.TrackingResult.PENDING -> {
            flex.onStateChanged?.invoke(
                BuzzFlex.StateChange.ShowToast(
                    R.string.buzz_flex_ad_reward_pending
                )
            )
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowVastRefreshButton)
            flex.completeParticipation(false)
        }
        // Errors leave participation open and only offer a refresh; completeParticipation is not
        // called.
        BuzzFlex.TrackingResult.BAD_REQUEST,
        BuzzFlex.TrackingResult.OTHER_ERROR -> {
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowError)
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowVastRefreshButton)
        }
        else -> {}
    }
}
