package com.zenvitec.buzzad.benefit.core.video.domain.model

/** A click on a video creative: the built click URL and the kind of video it plays. */
data class VideoRequest(
    val clickUrl: String,
    val videoType: VideoType,
)
