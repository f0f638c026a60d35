/*
 * Adapts the BuzzBanner module's banner loader to this mediator's own types. The constructor
 * converts the mediator size to the module size and builds the loader at once, and its listener
 * object turns each module callback (view plus size, click, error) into the mediator's BannerSize
 * and AdError before forwarding it. The other methods pass request and lifecycle calls straight to
 * that single loader.
 */
package com.zenvitec.buzzsdkmediator.buzzbanner

import android.content.Context
import android.view.View
import androidx.annotation.RestrictTo
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerAdLoader
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerWrapper.BannerSize

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class BuzzBannerAdLoaderWrapper(
    context: Context,
    placementId: String,
    buzzBanner: BannerSize,
    private val listener: BuzzBannerAdLoaderListener,
) {
    private val adLoader = BuzzBannerAdLoader(
        context, placementId, BannerSize.convertToBuzzBannerModuleSize(buzzBanner),
        object : BuzzBannerAdLoader.BuzzBannerAdLoaderListener {
            override fun onLoaded(adView: View, size: BuzzBanner.BannerSize) {
                listener.onLoaded(adView, BannerSize.convertToBuzzSdkMediatorSize(size))
            }

            override fun onClicked() {
                listener.onClicked()
            }

            // Only the code and message are copied into the mediator AdError; nothing else from
            // the module error is carried over.
            override fun onFailed(error: com.zenvitec.buzzbanner.AdError) {
                listener.onFailed(AdError(error.errorCode, error.errorMessage))
            }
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

    interface BuzzBannerAdLoaderListener {
        fun onLoaded(adView: View, size: BannerSize)
        fun onClicked()
        fun onFailed(error: AdError)
    }

    companion object
}
