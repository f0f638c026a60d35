/*
 * Bridges the mediation loader's callbacks into ZenrovelUnifiedAdLoader. Load outcomes are written
 * into the loader's fields and then signalled through a CompletableDeferred: true for a banner or
 * an interstitial, false on failure. The fields are set before complete, so a coroutine awaiting
 * the deferred finds them already filled. Later show-time events (open, close, click) go to the
 * loader's BI tracking and to callbacks stored on the loader.
 */
package com.zenvitec.buzzad.benefit.feed.unified

import android.view.View

import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzsdkmediator.buzzbanner.AdError
import com.zenvitec.buzzsdkmediator.buzzbanner.interstitial.BuzzBannerInterstitialAdTypeWrapper
import com.zenvitec.buzzsdkmediator.buzzbanner.unified.BuzzBannerUnifiedAdLoaderWrapper

import kotlinx.coroutines.CompletableDeferred

internal class StartLoadPipelineListener(
    private val loader: ZenrovelUnifiedAdLoader,
    private val deferred: CompletableDeferred<Boolean>
) : BuzzBannerUnifiedAdLoaderWrapper.BuzzBannerUnifiedListener {

    override fun onBannerLoaded(placementId: String, adView: View) {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Banner loaded. placementId=$placementId")
        loader.loadedAdType = ZenrovelUnifiedAdLoader.LoadedAdType.BANNER
        loader.loadedPlacementId = placementId
        loader.bannerAdView = adView
        // Only the first complete call takes effect. Later calls return false and leave the
        // awaited result unchanged.
        deferred.complete(true)
    }

    override fun onFailed(error: AdError) {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Load failed. error=$error")
        loader.loadError = error
        // The error is stored before completing with false, so the awaiting side can read
        // loadError when it sees the failure.
        deferred.complete(false)
    }

    override fun onInterstitialLoaded(
        placementId: String,
        executor: BuzzBannerUnifiedAdLoaderWrapper.BuzzBannerInterstitialExecutorWrapper,
        adType: BuzzBannerInterstitialAdTypeWrapper
    ) {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Interstitial loaded. placementId=$placementId, adType=$adType")
        loader.loadedAdType = ZenrovelUnifiedAdLoader.LoadedAdType.INTERSTITIAL
        loader.loadedPlacementId = placementId
        loader.interstitialAdType = adType
        deferred.complete(true)
    }

    override fun onInterstitialOpened(placementId: String) {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Interstitial opened. placementId=$placementId")
        loader.trackBiEvent("rewardable_mediation_ad_show", placementId)
    }

    override fun onInterstitialClosed(placementId: String, completed: Boolean) {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Interstitial closed. completed=$completed")
        // The stored close callback runs before cleanUp, so anything it reads from the loader is
        // read before teardown. If no callback is stored, cleanUp still runs.
        loader.interstitialClosedCallback?.invoke(completed)
        loader.cleanUp()
    }

    override fun onClicked(placementId: String) {
        BuzzLog.d("ZenrovelUnifiedAdLoader", "Ad clicked. placementId=$placementId")
        loader.trackBiEvent("rewardable_mediation_ad_click", placementId)
        // Tracking happens on every click. The click callback runs only if one has been set on the
        // loader.
        loader.adClickCallback?.invoke()
    }
}
