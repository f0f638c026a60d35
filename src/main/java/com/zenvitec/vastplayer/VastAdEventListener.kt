package com.zenvitec.vastplayer

/**
 * Playback events of a [VastAdView]; every method has an empty default, so a listener overrides
 * only what it needs.
 */
interface VastAdEventListener {
    fun onAdReady() {}

    fun onAdStart() {}

    fun onAdProgress(playbackPositionMs: Long, videoDurationMs: Long) {}

    fun onFirstQuartile() {}

    fun onMidpoint() {}

    fun onThirdQuartile() {}

    fun onSkipAvailable() {}

    fun onAdSkipped() {}

    fun onAdPaused() {}

    fun onAdResumed() {}

    fun onAdCompleted() {}

    fun onAdClicked() {}

    fun onAdError(error: VastAdError) {}
}
