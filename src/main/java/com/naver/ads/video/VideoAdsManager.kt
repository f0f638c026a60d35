package com.naver.ads.video

import android.content.Context
import com.naver.ads.internal.video.DefaultVideoAdsManager
import com.naver.ads.internal.video.ResolvedAdsSource
import com.naver.ads.video.player.AdProgressProvider
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedVast

/**
 * VideoAdsManager controls the playback of resolved video ads. You can attach a
 * [VideoAdErrorListener] and a [VideoAdEvent.VideoAdEventListener] to your manager and
 * receive status back from it.
 *
 * After creating your manager, call [initialize] with the rendering options, then call
 * [start] to display the first ad.
 */
interface VideoAdsManager : AdProgressProvider {

    /**
     * Adds a listener to be notified of error events.
     */
    fun addAdErrorListener(listener: VideoAdErrorListener)

    /**
     * Adds a listener for ad events.
     */
    fun addAdEventListener(listener: VideoAdEvent.VideoAdEventListener)

    /**
     * Initializes the ads manager with the given rendering options.
     *
     * @param adsRenderingOptions of type VideoAdsRenderingOptions
     */
    fun initialize(adsRenderingOptions: VideoAdsRenderingOptions)

    /**
     * Starts showing ads to the user. Requires [initialize] to have already been called.
     */
    fun start()

    /**
     * Pause the current ad.
     */
    fun pause()

    /**
     * Resume the current ad.
     */
    fun resume()

    /**
     * Skip the current ad.
     */
    fun skip()

    /**
     * Releases all ads rendering related resources.
     */
    fun destroy()

    companion object {

        /**
         * Creates a manager for the ads resolved from the given VAST.
         */
        fun create(
            context: Context,
            adsRequest: VideoAdsRequest,
            resolvedVast: ResolvedVast,
            adDisplayContainer: VideoAdDisplayContainer
        ): VideoAdsManager {
            // Only the resolved ads are kept from the VAST result. The same request is passed both
            // inside the ads source and on its own, so both refer to one request. The display
            // container is handed over as given.
            return DefaultVideoAdsManager(
                context,
                ResolvedAdsSource(
                    adsRequest = adsRequest,
                    resolvedAds = resolvedVast.resolvedAds
                ),
                adsRequest,
                adDisplayContainer
            )
        }
    }
}
