package com.naver.gfpsdk.internal.provider

import com.naver.gfpsdk.GfpError

/**
 * An event of a provider's ad, with its parameters (for a meta change, the new meta).
 */
class AdEvent(val type: AdEventType, val params: Map<String, String> = emptyMap()) {

    enum class AdEventType {
        MARKUP_AD_LOADED, MARKUP_AD_RESIZED, MARKUP_AD_META_CHANGED, MARKUP_AD_UNLOADED, AD_CLICKED, AD_MUTED
    }

    fun interface AdEventListener {
        fun onAdEvent(adEvent: AdEvent)
    }
}

/**
 * Told when a provider fails to load or show its ad.
 */
fun interface ProviderEventListener {
    fun onAdError(error: GfpError)
}
