package com.zenvitec.buzzbanner

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.adcash.loader.BannerAdLoader

/**
 * Loads one banner of [placementId] through ADCash; [context] must be an Activity (ADCash shows
 * banners in one).
 */
class BuzzBannerAdLoader(
    context: Context,
    placementId: String,
    bannerSize: BuzzBanner.BannerSize,
    private val listener: BuzzBannerAdLoaderListener,
) {
    interface BuzzBannerAdLoaderListener {
        fun onLoaded(adView: View, size: BuzzBanner.BannerSize)

        fun onClicked()

        fun onFailed(error: AdError)
    }

    private val adLoader: BannerAdLoader? = (context as? Activity)?.let { activity ->
        BannerAdLoader(
            activity,
            placementId,
            BuzzBanner.BannerSize.convertToZenrovelSize(bannerSize),
            object : BannerAdLoader.BannerListener {
                override fun onLoaded(adView: View, size: BannerAdSize) {
                    listener.onLoaded(adView, BuzzBanner.BannerSize.convertToBuzzSize(size))
                }

                override fun onFailed(error: com.zenrovel.adcash.AdError) {
                    listener.onFailed(AdError.map(error))
                }

                override fun onClicked() {
                    listener.onClicked()
                }
            },
        )
    }

    fun requestAd() {
        if (adLoader == null) {
            listener.onFailed(AdError(0, "BuzzBannerAdLoader needs an Activity context"))
            return
        }
        adLoader.requestAd()
    }

    fun onResume() {
        adLoader?.onResume()
    }

    fun onPause() {
        adLoader?.onPause()
    }

    fun onDestroy() {
        adLoader?.onDestroy()
    }
}
