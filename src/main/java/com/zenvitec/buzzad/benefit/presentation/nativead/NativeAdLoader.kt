package com.zenvitec.buzzad.benefit.presentation.nativead

import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * Loads several native ads of a unit at once (interstitials): the listener hears once, on the main
 * thread, the ads or the error; no ads is an EMPTY_RESPONSE error. (The pop reads its unitId.)
 */
class NativeAdLoader(val unitId: String) {
    interface OnNativeAdsLoadedListener {
        fun onAdsLoaded(nativeAds: Collection<NativeAd>)

        fun onLoadError(adError: AdError)
    }

    fun loadAds(listener: OnNativeAdsLoadedListener, params: NativeAdLoaderParams) {
        val main = Handler(Looper.getMainLooper())
        AdsLoader(unitId).load(
            object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(loadedAds: Collection<Ad>) {
                    val nativeAds = loadedAds.map { NativeAd(unitId, it) }
                    main.post {
                        if (nativeAds.isEmpty()) {
                            listener.onLoadError(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
                        } else {
                            listener.onAdsLoaded(nativeAds)
                        }
                    }
                }

                override fun onError(error: AdError) {
                    main.post { listener.onLoadError(error) }
                }
            },
            AdRequestConfig.Builder().count(params.count).build(),
            RequestTarget.V3_ADS,
        )
    }
}
