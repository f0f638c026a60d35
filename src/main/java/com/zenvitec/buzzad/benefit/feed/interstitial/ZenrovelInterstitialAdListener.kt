/*
 * Turns mediator interstitial events into loader results, shared slot updates and BI events. A
 * successful load stores the ad type and resumes the waiting coroutine with true. A failed load
 * records the error on the LoadState and resumes with false. Open and click each send a
 * rewardable_mediation event built from the placement ID, the ad type and any pipeline context.
 * Close passes the completion flag to the holder's callback, and then the loader releases the
 * slot.
 */
package com.zenvitec.buzzad.benefit.feed.interstitial

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzsdkmediator.buzzbanner.AdError
import com.zenvitec.buzzsdkmediator.buzzbanner.interstitial.BuzzBannerInterstitialAdLoaderWrapper
import com.zenvitec.buzzsdkmediator.buzzbanner.interstitial.BuzzBannerInterstitialAdTypeWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * Internal listener that bridges [BuzzBannerInterstitialAdLoaderWrapper.BuzzBannerInterstitialListener]
 * callbacks to the loader's continuation-based interface.
 *
 * The [adTypeRef] receives the ad type in [onLoaded] and is read when reporting BI events.
 */
internal class ZenrovelInterstitialAdListener(
    private val adTypeRef: Ref.ObjectRef<BuzzBannerInterstitialAdTypeWrapper?>,
    private val loader: ZenrovelInterstitialLoader,
    private val continuation: CancellableContinuation<Boolean?>,
    private val state: LoadState,
    private val placementId: String,
) : BuzzBannerInterstitialAdLoaderWrapper.BuzzBannerInterstitialListener {

    override fun onLoaded(
        executor: BuzzBannerInterstitialAdLoaderWrapper.BuzzBannerInterstitialExecutorWrapper,
        adType: BuzzBannerInterstitialAdTypeWrapper,
    ) {
        adTypeRef.element = adType
        BuzzLog.d(TAG, "Load Success. executor=$executor, adType=$adType")
        loader.resumeSafely(continuation, true)
    }

    override fun onFailed(error: AdError) {
        // The error is stored before resuming, so the loader can read it from the state once it
        // continues.
        state.adError = error
        BuzzLog.d(TAG, "Load Failed. placementId=$placementId, error=$error")
        loader.resumeSafely(continuation, false)
    }

    override fun onOpened() {
        BuzzLog.d(TAG, "Ad Opened.")
        val bi = buildMap<String, String> {
            put("placementId", placementId)
            // Falls back to UNKNOWN when onLoaded has not run for this listener, because the type
            // is only set there.
            put("adType", adTypeRef.element?.name ?: "UNKNOWN")
            state.pipelineContext?.let { put("bi_mediation_pipeline_context", it.toString()) }
        }
        BenefitBI.trackEvent(
            null,
            "rewardable_mediation",
            "rewardable_mediation_ad_show",
            bi,
        )
    }

    override fun onClosed(completed: Boolean) {
        BuzzLog.d(TAG, "Ad Closed. completed=$completed")
        // The callback is invoked before release, so the holder and its callback are still read
        // from the state at this point.
        state.holder?.callback?.invoke(completed)
        loader.release(state.slotKey)
    }

    override fun onClicked() {
        BuzzLog.d(TAG, "Ad Clicked.")
        val bi = buildMap<String, String> {
            put("placementId", placementId)
            put("adType", adTypeRef.element?.name ?: "UNKNOWN")
            state.pipelineContext?.let { put("bi_mediation_pipeline_context", it.toString()) }
        }
        BenefitBI.trackEvent(
            null,
            "rewardable_mediation",
            "rewardable_mediation_ad_click",
            bi,
        )
    }

    companion object {
        private const val TAG = "ZenrovelInterstitialLoader"
    }
}
