package com.zenvitec.buzzad.benefit.presentation.video

/** Why a video could not be played. */
enum class VideoErrorStatus {
    INVALID_VIDEO,
    NETWORK_ERROR,
    PLAYER_ERROR,
    UNKNOWN,
}
