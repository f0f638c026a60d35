package com.zenvitec.buzzbanner.interstitial

import android.app.Activity
import com.zenrovel.adcash.InterstitialAdType
import com.zenrovel.adcash.loader.InterstitialAdLoader
import com.zenvitec.buzzbanner.AdError

/**
 * Loads one interstitial of [placementId] through ADCash; [BuzzBannerInterstitialExecutor.show]
 * shows it.
 */
class BuzzBannerInterstitialAdLoader(
    activity: Activity,
    placementId: String,
    private val listener: BuzzBannerInterstitialListener,
) {
    interface BuzzBannerInterstitialListener {
        fun onLoaded(executor: BuzzBannerInterstitialExecutor, adType: BuzzBannerInterstitialAdType)

        fun onClicked()

        fun onOpened()

        fun onClosed(completed: Boolean)

        fun onFailed(error: AdError)
    }

    class BuzzBannerInterstitialExecutor internal constructor(
        private val executor: InterstitialAdLoader.InterstitialExecutor,
    ) {
        fun show() {
            executor.show()
        }
    }

    private val adLoader = InterstitialAdLoader(
        activity,
        placementId,
        object : InterstitialAdLoader.InterstitialListener {
            override fun onLoaded(executor: InterstitialAdLoader.InterstitialExecutor, adType: InterstitialAdType) {
                listener.onLoaded(BuzzBannerInterstitialExecutor(executor), BuzzBannerInterstitialAdType.map(adType))
            }

            override fun onFailed(error: com.zenrovel.adcash.AdError) {
                listener.onFailed(AdError.map(error))
            }

            override fun onOpened() = listener.onOpened()

            override fun onClicked() = listener.onClicked()

            override fun onClosed(completed: Boolean) = listener.onClosed(completed)
        },
    )

    fun requestAd() {
        adLoader.requestAd()
    }

    fun onResume() {
        adLoader.onResume()
    }

    fun onPause() {
        adLoader.onPause()
    }

    fun onDestroy() {
        adLoader.onDestroy()
    }
}
