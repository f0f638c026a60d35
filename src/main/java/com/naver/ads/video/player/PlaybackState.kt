package com.naver.ads.video.player

/**
 * States of a VideoPlayer's playback.
 */
enum class PlaybackState {
    IDLE, BUFFERING, READY, ENDED
}
