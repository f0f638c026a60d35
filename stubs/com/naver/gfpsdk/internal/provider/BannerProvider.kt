// Stand-in for the NDA banner provider of the Naver GFP SDK
// (com.naver.gfpsdk.internal.provider.BannerProvider), which no registry serves. No ad server
// here: an ad whose AdInfo carries markup (adm) loads it into a WebView and reports
// MARKUP_AD_LOADED; one without markup reports a no-fill error. Events come on the main thread.
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdInfo

class BannerProvider private constructor(private val adInfo: AdInfo) {

    private val handler = Handler(Looper.getMainLooper())
    private val providerEventListeners = mutableListOf<ProviderEventListener>()
    private val adEventListeners = mutableListOf<AdEvent.AdEventListener>()

    var adSize: GfpBannerAdSize? = null
        private set
    var adView: View? = null
        private set
    var renderedImpressions = 0
        private set
    var viewableImpressions = 0
        private set

    fun addProviderEventListener(listener: ProviderEventListener) {
        providerEventListeners.add(listener)
    }

    fun addAdEventListener(listener: AdEvent.AdEventListener) {
        adEventListeners.add(listener)
    }

    fun load(context: Context, param: BannerProviderParam) {
        val markup = adInfo.adm
        handler.post {
            if (markup.isNullOrEmpty()) {
                val error = GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "No ad markup.")
                providerEventListeners.toList().forEach { it.onAdError(error) }
                return@post
            }
            adView = WebView(context).apply {
                loadDataWithBaseURL(null, markup, "text/html", "utf-8", null)
                setOnClickListener {
                    adEventListeners.toList().forEach { it.onAdEvent(AdEvent(AdEvent.AdEventType.AD_CLICKED)) }
                }
            }
            adSize = adInfo.size ?: GfpBannerAdSize(320, 50)
            adEventListeners.toList().forEach { it.onAdEvent(AdEvent(AdEvent.AdEventType.MARKUP_AD_LOADED)) }
        }
    }

    fun onRenderedImpression() {
        renderedImpressions++
    }

    fun onViewableImpression() {
        viewableImpressions++
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        (adView as? WebView)?.destroy()
        adView = null
        providerEventListeners.clear()
        adEventListeners.clear()
    }

    companion object {
        @JvmStatic
        fun create(adInfo: AdInfo, options: Any?): BannerProvider = BannerProvider(adInfo)
    }
}
