package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzbenefit.flexad.internal.FlexAd
import kotlinx.coroutines.delay

internal suspend fun completeStaticReward(flex: BuzzFlex, staticAd: FlexAd.StaticAd?) {
    // A null staticAd passes only when no ad is bound, and then no reward toast is shown.
    if (flex.currentBoundAd !== staticAd) return

    flex.trackAdRewardIfNeeded()
    flex.onStateChanged?.invoke(BuzzFlex.StateChange.StaticPillCompleted)
    staticAd?.let { flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowRewardToast(it.point)) }
    delay(1500L)
    flex.completeParticipation(true)
}
