package com.zenvitec.vastplayer

/**
 * Playback control of the ad bound to a [VastAdView].
 */
interface VastAdController {
    /** Plays from the beginning; start, quartile and skip events fire again. */
    fun start()

    fun stop()

    /** Plays the bound ad; before the player is prepared the call waits for it. */
    fun play()

    /** A tap on the ad area: pings the ad's click tracking and tells the listener. */
    fun onAdAreaClick(clickUrl: String)

    /** The player's container took a new size; the video is laid out again to fit it. */
    fun onPlayerSizeChanged(width: Int, height: Int)

    fun pause()

    fun resume()

    fun mute()

    fun unmute()

    var isMuted: Boolean

    val isPlaying: Boolean

    val isPaused: Boolean

    val isStopped: Boolean
}
