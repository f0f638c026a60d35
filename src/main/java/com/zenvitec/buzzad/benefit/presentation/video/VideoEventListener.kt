package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.presentation.video.data.model.VideoError

/**
 * Receives the playback events of a media view's video. Only errors must be handled; the other
 * events default to doing nothing.
 */
interface VideoEventListener {
    fun onVideoStarted() {}

    fun onResume() {}

    fun onPause() {}

    fun onReplay() {}

    fun onLanding() {}

    fun onVideoEnded() {}

    fun onError(videoErrorStatus: VideoErrorStatus, message: String?) {}

    /** A click or reward request of the video failed; always called on the main thread. */
    fun onVideoError(videoError: VideoError)
}
