package com.zenvitec.buzzad.benefit.presentation.interstitial

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzbenefit.interstitial.BuzzInterstitialListener

/**
 * Hands an interstitial's ads and config, by unit id, from the call that shows it to the screen
 * that it starts; and the publisher's listener of the shown interstitial.
 */
class BuzzInterstitialDataManager private constructor() {
    private val nativeAds = HashMap<String, List<NativeAd>>()
    private val configs = HashMap<String, BuzzInterstitialConfig>()

    var interstitialAdEventListener: BuzzInterstitialListener? = null

    @Synchronized
    fun setNativeAds(unitId: String, ads: List<NativeAd>) {
        nativeAds[unitId] = ads.toList()
    }

    @Synchronized
    fun getNativeAds(unitId: String?): List<NativeAd>? = unitId?.let { nativeAds[it] }

    @Synchronized
    fun setConfig(unitId: String, config: BuzzInterstitialConfig) {
        configs[unitId] = config
    }

    /** The unit's config; a default one when none was set. */
    @Synchronized
    fun getConfig(unitId: String?): BuzzInterstitialConfig =
        unitId?.let { configs[it] } ?: BuzzInterstitialConfig.Builder().build()

    companion object {
        private val instance = BuzzInterstitialDataManager()

        @JvmStatic
        fun getInstance(): BuzzInterstitialDataManager = instance
    }
}
