package com.zenvitec.buzzbenefit.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzbenefit.BuzzAdError

/** Hands a BuzzInterstitial the ads its load got (replacing earlier ones), or its listener the error. */
internal class InterstitialNativeAdEventListener(
    private val listener: BuzzInterstitialListener,
    private val buzzInterstitial: BuzzInterstitial,
) : NativeAdLoader.OnNativeAdsLoadedListener {
    override fun onAdsLoaded(nativeAds: Collection<NativeAd>) {
        buzzInterstitial.ads.clear()
        buzzInterstitial.ads.addAll(nativeAds)
        listener.onAdLoaded()
    }

    override fun onLoadError(adError: AdError) {
        listener.onAdLoadFailed(BuzzAdError(adError))
    }
}
