package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzbenefit.flexad.internal.FlexAd

internal suspend fun confirmStaticParticipation(
    flex: BuzzFlex,
    staticAd: FlexAd.StaticAd,
    confirmParticipation: Boolean,
) {
    if (flex.currentBoundAd !== staticAd) return

    // True closes participation with false; false leaves it open behind an error and refresh
    // button.
    if (confirmParticipation) {
        flex.onStateChanged?.invoke(BuzzFlex.StateChange.StaticPillConfirmingParticipation)
        flex.completeParticipation(false)
    } else {
        flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowError)
        flex.onStateChanged?.invoke(BuzzFlex.StateChange.ShowStaticRefreshButton)
    }
}
