/*
 * Connects a BannerProvider to the banner adapter lifecycle for the three NDA banner render types.
 * preRequestAd creates the provider. doRequestAd registers this adapter as its listener and loads
 * it, and provider events are then mapped onto the base adapter's loaded, clicked, muted, resized
 * and meta callbacks. Impressions reach the provider only after the base adapter accepts them, and
 * destroy releases and clears the provider.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.ads.NasLogger
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdResponse
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.provider.AdEvent
import com.naver.gfpsdk.internal.provider.AdEvent.AdEventListener
import com.naver.gfpsdk.internal.provider.AdEvent.AdEventType
import com.naver.gfpsdk.internal.provider.BannerProvider
import com.naver.gfpsdk.internal.provider.BannerProviderParam
import com.naver.gfpsdk.internal.provider.ProviderEventListener

@Provider(
    creativeType = CreativeType.BANNER,
    renderType = [RenderType.NDA_BANNER, RenderType.NDA_BANNER_JS, RenderType.NDA_BANNER_JS_TAG]
)
class NdaBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdResponse,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    AdEventListener, ProviderEventListener {

    companion object {
        private val LOG_TAG: String = NdaBannerAdapter::class.java.simpleName
    }

    /**
     * Null before preRequestAd and after destroy; every use goes through a null check, so calls in
     * those states do nothing or return null.
     */
    private var provider: BannerProvider? = null

    override fun preRequestAd() {
        super.preRequestAd()
        provider = BannerProvider.create(adInfo, null)
    }

    /**
     * Forwards the rendered impression to the provider only when the base call returns true, and
     * returns that same result.
     */
    override fun adRenderedImpression(): Boolean {
        val superResult = super.adRenderedImpression()
        if (superResult) {
            provider?.onRenderedImpression()
        }
        return superResult
    }

    override fun adViewableImpression(): Boolean {
        val superResult = super.adViewableImpression()
        if (superResult) {
            provider?.onViewableImpression()
        }
        return superResult
    }

    override fun getAdSize(): GfpBannerAdSize? = provider?.adSize

    override fun getAdView(): View? = provider?.adView

    override fun doRequestAd() {
        // Returns silently if no provider exists yet or destroy has cleared it. Listeners are
        // registered before load so that events the provider raises while loading reach this
        // adapter.
        val currentProvider = provider ?: return
        currentProvider.addProviderEventListener(this)
        currentProvider.addAdEventListener(this)
        // isTagType is true only when ad.renderType matches the NDA_BANNER_JS_TAG value, ignoring
        // case; the other two render types give false.
        currentProvider.load(
            context,
            BannerProviderParam(
                clickHandler,
                MraidPlacementType.INLINE,
                isTagType = RenderType.NDA_BANNER_JS_TAG.value.equals(ad.renderType, ignoreCase = true),
                layoutType,
                bannerAdOptions
            )
        )
    }

    override fun onAdEvent(adEvent: AdEvent) {
        val params = adEvent.params

        when (adEvent.type) {
            AdEventType.MARKUP_AD_LOADED -> {
                NasLogger.d(LOG_TAG, "adLoaded")
                adLoaded()
            }

            AdEventType.AD_CLICKED -> {
                NasLogger.d(LOG_TAG, "adClicked")
                adClicked()
            }

            AdEventType.AD_MUTED -> {
                NasLogger.d(LOG_TAG, "adMuted")
                adMuted()
            }

            AdEventType.MARKUP_AD_RESIZED -> {
                NasLogger.d(LOG_TAG, "adResized")
                adSizeChanged()
            }

            AdEventType.MARKUP_AD_META_CHANGED -> {
                NasLogger.d(LOG_TAG, "adMetaChanged")
                adMetaChanged(params)
            }

            // An unload from the provider tears the adapter down through destroy, which also
            // releases the provider.
            AdEventType.MARKUP_AD_UNLOADED -> {
                NasLogger.d(LOG_TAG, "adUnloaded")
                destroy()
            }

            else -> {
                // Unused Ad Event
            }
        }
    }

    /**
     * Provider errors are logged with code, sub code and message, then passed to adError
     * unchanged.
     */
    override fun onAdError(error: GfpError) {
        NasLogger.e(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
    }

    /**
     * Base cleanup runs first; then the provider is destroyed and dropped, so later size, view and
     * impression calls see null.
     */
    override fun destroy() {
        super.destroy()
        provider?.destroy()
        provider = null
    }
}
