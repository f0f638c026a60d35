package com.zenvitec.buzzbenefit.benefithub

import com.zenvitec.buzzad.benefit.feed.admob.BuzzAdMobInterstitialHandler
import com.zenvitec.buzzad.benefit.feed.web.ActionResult
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.CancellableContinuation

internal class AdMobLoadCallback(
    private val continuation: CancellableContinuation<ActionResult>,
    private val fragment: BuzzBenefitHubFragment,
    private val placementId: String,
    private val adUnitId: String
) : BuzzAdMobInterstitialHandler.AdMobLoadCallback {
    override fun onComplete(error: BuzzAdMobInterstitialHandler.AdMobError?, ad: Any?) {
        // A callback that arrives after cancellation or after an earlier resume is ignored, so the
        // continuation is resumed at most once.
        if (!continuation.isActive) return
        if (error == null) {
            BuzzLog.d("BuzzBenefitHubFragment", "loadAdmobInterstitialAd: Ad loaded successfully")
            with(fragment) {
                admobInterstitialCache[admobAdKey(placementId, adUnitId)] = ad
            }
            continuation.resumeWith(Result.success(ActionResult.Success("")))
        } else {
            BuzzLog.e(
                "BuzzBenefitHubFragment",
                "loadAdmobInterstitialAd Failed: ${error.errorCode} - ${error.errorMessage}"
            )
            with(fragment) {
                // A failed load clears the entry for this placement/ad unit key, so the cache
                // never keeps an ad from an earlier load for it.
                admobInterstitialCache.remove(admobAdKey(placementId, adUnitId))
            }
            // Failure is delivered as a successful Result, so the awaiting caller receives an
            // ActionResult instead of an exception.
            continuation.resumeWith(
                Result.success(
                    ActionResult.Failure("${error.errorCode}: ${error.errorMessage}")
                )
            )
        }
    }
}
