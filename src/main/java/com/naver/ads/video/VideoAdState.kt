package com.naver.ads.video

/**
 * Where a video ad's playback is: not started, playing or paused.
 */
enum class VideoAdState {
    STATE_NONE, STATE_PLAYING, STATE_PAUSED
}
