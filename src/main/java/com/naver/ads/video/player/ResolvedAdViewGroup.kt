/*
 * Narrows the generic initialize of a UI element view group to a resolved ad, so subclasses
 * implement only the typed overload; Factory builds instances from a context.
 */
package com.naver.ads.video.player

import android.content.Context
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd

abstract class ResolvedAdViewGroup(context: Context) : UiElementViewGroup(context) {

    override fun initialize(
        trackingProvider: TrackingProvider,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        // The as cast throws ClassCastException when the provider is not a ResolvedAd.
        initialize(trackingProvider as ResolvedAd, adsRequest, adsRenderingOptions)
    }

    abstract fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    )

    interface Factory {
        fun create(context: Context): ResolvedAdViewGroup
    }
}
