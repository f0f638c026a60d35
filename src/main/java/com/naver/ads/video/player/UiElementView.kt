package com.naver.ads.video.player

import com.naver.ads.internal.video.UiElementViewManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest

/**
 * Provides UI element view for display Ad.
 */
interface UiElementView : Updatable {

    /**
     * @suppress
     * UiElementViews in a single AdView use an internal implementation to cohesively manage interactions between themselves.
     */
    val uiElementViewManager: UiElementViewManager

    /**
     * @suppress
     */
    fun initialize(
        trackingProvider: TrackingProvider,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    )

    /**
     * Dispatches a Vast Event through the UI element view manager.
     *
     * @param eventProvider Vast Event Provider to dispatch.
     */
    fun dispatchEvent(eventProvider: VastEventProvider) {
        // In UiElementViewGroup, the manager's callback passes the event on to the group's
        // eventListener.
        uiElementViewManager.dispatchEvent(eventProvider)
    }
}
