package com.zenvitec.buzzbenefit.benefithub

import com.zenvitec.buzzad.benefit.feed.admob.BuzzAdMobInterstitialHandler
import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Bridges the AdMob completion callback to a suspended caller waiting for an ActionResult.
 */
internal class AdMobCompletionCallback(
    private val continuation: CancellableContinuation<ActionResult>,
) : BuzzAdMobInterstitialHandler.AdMobCallback {
    override fun onComplete(error: BuzzAdMobInterstitialHandler.AdMobError?) {
        // A second resume would throw, so a cancelled or already-resumed continuation is left
        // alone.
        if (!continuation.isActive) return
        if (error == null) {
            BuzzLog.d("BuzzBenefitHubFragment", "showAdmobInterstitialAd: Ad dismissed")
            // A null error means the ad was dismissed normally.
            continuation.resume(ActionResult.Success(""))
        } else {
            BuzzLog.e("BuzzBenefitHubFragment", "showAdmobInterstitialAd Failed: ${error.errorCode} - ${error.errorMessage}")
            continuation.resume(ActionResult.Failure("${error.errorCode}: ${error.errorMessage}"))
        }
    }
}
