package com.zenvitec.vastplayer.internal.domain.model

/**
 * VAST video clicks: the click-through URL and the click tracking and custom click URLs.
 */
data class VideoClicks(
    val clickThroughUrl: String?,
    val clickTrackingUrls: List<String>,
    val customClickUrls: List<String> = emptyList(),
)
