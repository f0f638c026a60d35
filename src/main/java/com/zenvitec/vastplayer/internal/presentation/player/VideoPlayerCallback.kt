package com.zenvitec.vastplayer.internal.presentation.player

/**
 * Events of [VideoPlayerView]. The player reports in its own terms (prepared, started, resumed,
 * paused, completion, progress, error with a message); each of these defaults to the matching
 * event that [com.zenvitec.vastplayer.VastAdView] handles (ready, played, paused, stopped, played
 * progress, error).
 */
interface VideoPlayerCallback {
    fun onReady() {}

    fun onPlayed() {}

    fun onPaused() {}

    fun onStopped() {}

    fun onPlayedProgress(playbackPositionMs: Long, videoDurationMs: Long) {}

    fun onError(what: Int, extra: Int) {}

    fun onPrepared() = onReady()

    fun onPlaybackStarted() = onPlayed()

    fun onPlaybackResumed() = onPlayed()

    fun onPlaybackPaused() = onPaused()

    fun onCompletion() = onStopped()

    fun onProgress(positionMs: Long, durationMs: Long) = onPlayedProgress(positionMs, durationMs)

    fun onError(what: Int, extra: Int, message: String) = onError(what, extra)
}
