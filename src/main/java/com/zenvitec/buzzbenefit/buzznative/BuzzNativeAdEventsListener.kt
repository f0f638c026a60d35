package com.zenvitec.buzzbenefit.buzznative

/** What happens to a bound native ad: shown, clicked, its reward asked for and settled. */
interface BuzzNativeAdEventsListener {
    fun onImpressed(nativeAd: BuzzNativeAd)

    fun onClicked(nativeAd: BuzzNativeAd)

    fun onRewardRequested(nativeAd: BuzzNativeAd)

    fun onRewarded(nativeAd: BuzzNativeAd, buzzRewardResult: BuzzRewardResult)

    fun onParticipated(nativeAd: BuzzNativeAd)
}
