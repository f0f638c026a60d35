package com.zenvitec.vastplayer

/**
 * Playback control of the ad bound to a [VastAdView].
 */
interface VastAdController {
    /** Plays from the beginning; start, quartile and skip events fire again. */
    fun start()

    fun stop()

    fun pause()

    fun resume()

    fun mute()

    fun unmute()

    var isMuted: Boolean

    val isPlaying: Boolean

    val isPaused: Boolean

    val isStopped: Boolean
}
