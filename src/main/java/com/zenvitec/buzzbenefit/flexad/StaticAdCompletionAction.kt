package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzbenefit.flexad.internal.FlexAd
import kotlinx.coroutines.delay

internal class StaticAdCompletionAction(
    private val flex: BuzzFlex,
    private val staticAd: FlexAd.StaticAd?,
) {
    suspend operator fun invoke() {
        flex.onStateChanged?.invoke(BuzzFlex.StateChange.StaticPillCompleted)
        // No reward toast is shown when staticAd is null.
        staticAd?.let {
            flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowRewardToast(it.point))
        }
        // Participation completes only 1500 ms after the state changes; cancelling the coroutine
        // during the delay skips completion.
        delay(1500L)
        flex.completeParticipation(true)
    }
}
