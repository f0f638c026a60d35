package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzbenefit.flexad.internal.FlexAd

internal class StaticAdClickHandler(
    private val flex: BuzzFlex,
    private val staticAd: FlexAd.StaticAd,
    private val clickUrl: String,
) {
    suspend operator fun invoke() {
        val landingUrl = flex.flexAdResolveClickUseCase.execute(staticAd, clickUrl)
        // A null landing URL and a failed open both end in notifyStaticAdClickFailed.
        if (landingUrl != null) {
            if (flex.openUrl(landingUrl)) {
                // Set only once the landing URL actually opened, and before click tracking and the
                // listener run.
                flex.pendingBindAfterStaticAd = true
                flex.trackAdClickIfNeeded()
                flex.listener?.onClicked()
            } else {
                flex.notifyLog("[handleStaticAdClicked] failed to open landingUrl=$landingUrl")
                flex.notifyStaticAdClickFailed()
            }
        } else {
            flex.notifyLog("[handleStaticAdClicked] failed: landingUrl is null")
            flex.notifyStaticAdClickFailed()
        }
    }
}
