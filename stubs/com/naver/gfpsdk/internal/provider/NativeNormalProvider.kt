// Stand-in for the NDA native provider of the Naver GFP SDK
// (com.naver.gfpsdk.internal.provider.NativeNormalProvider), which no registry serves. No ad
// server here: an ad whose AdInfo carries markup (adm, a JSON object with title, body,
// callToAction) resolves to a provider with those assets; one without markup fails (no fill).
// The Deferred completes on the main thread.
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AutoPlayConfig
import org.json.JSONObject

class NativeNormalProvider private constructor(
    val title: String?,
    val body: String?,
    val callToAction: String?
) {
    val mediaAltText: String? get() = title
    val iconAltText: String? get() = title

    private val providerEventListeners = mutableListOf<ProviderEventListener>()
    private val adEventListeners = mutableListOf<AdEvent.AdEventListener>()

    fun addProviderEventListener(listener: ProviderEventListener) {
        providerEventListeners.add(listener)
    }

    fun addAdEventListener(listener: AdEvent.AdEventListener) {
        adEventListeners.add(listener)
    }

    /** A click on the ad's view, as the provider reports it. */
    fun performClick() {
        adEventListeners.toList().forEach { it.onAdEvent(AdEvent(AdEvent.AdEventType.AD_CLICKED)) }
    }

    fun destroy() {
        providerEventListeners.clear()
        adEventListeners.clear()
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            adInfo: AdInfo,
            nativeAdOptions: GfpNativeAdOptions?,
            autoPlayConfig: AutoPlayConfig?
        ): Deferred {
            val source = DeferredCompletionSource()
            Handler(Looper.getMainLooper()).post {
                val markup = adInfo.adm
                if (markup.isNullOrEmpty()) {
                    source.setException(IllegalStateException("No native ad in the response."))
                } else {
                    try {
                        val json = JSONObject(markup)
                        source.setResult(
                            NativeNormalProvider(
                                json.optString("title").ifEmpty { null },
                                json.optString("body").ifEmpty { null },
                                json.optString("callToAction").ifEmpty { null }
                            )
                        )
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
            }
            return source.deferred
        }
    }
}
