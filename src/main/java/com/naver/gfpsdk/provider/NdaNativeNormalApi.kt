package com.naver.gfpsdk.provider

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.provider.NativeNormalProvider

/**
 * The native ad API of an NDA ad: its assets as the provider loaded them, tracked in the app's
 * GfpNativeAdView. prepare hands it to the adapter once it is made.
 */
class NdaNativeNormalApi private constructor(
    nativeAdOptions: GfpNativeAdOptions,
    private val provider: NativeNormalProvider,
    val clickHandler: ClickHandler?,
    callback: Callback
) : NativeNormalApi(nativeAdOptions, callback) {

    override val tracker: NativeNormalAdTracker = object : NativeNormalAdTracker(nativeAdOptions) {}

    override val mediaAltText: String?
        get() = provider.mediaAltText

    override val iconAltText: String?
        get() = provider.iconAltText

    val title: String?
        get() = provider.title

    val body: String?
        get() = provider.body

    val callToAction: String?
        get() = provider.callToAction

    companion object {
        fun prepare(
            nativeAdOptions: GfpNativeAdOptions,
            provider: NativeNormalProvider,
            clickHandler: ClickHandler?,
            callback: Callback
        ) {
            callback.onPrepared(NdaNativeNormalApi(nativeAdOptions, provider, clickHandler, callback))
        }
    }
}
