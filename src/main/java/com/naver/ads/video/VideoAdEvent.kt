package com.naver.ads.video

import com.naver.ads.video.vast.ResolvedAd

/**
 * An event of a video ad's playback, with the ad it happened to (none for ALL_ADS_COMPLETED).
 */
class VideoAdEvent(val type: VideoAdEventType, val ad: ResolvedAd?) {

    enum class VideoAdEventType {
        LOADED, STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, PAUSED, RESUMED,
        SKIPPED, CLICKED, MUTED, UNMUTED, ALL_ADS_COMPLETED
    }

    fun interface VideoAdEventListener {
        fun onAdEvent(event: VideoAdEvent)
    }
}

/**
 * Told when a video ad can't be played.
 */
fun interface VideoAdErrorListener {
    fun onAdError(error: VideoAdPlayError)
}
