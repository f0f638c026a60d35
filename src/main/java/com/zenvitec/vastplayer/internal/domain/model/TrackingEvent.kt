package com.zenvitec.vastplayer.internal.domain.model

/**
 * A VAST Tracking element: the [url] to ping when [event] (start, firstQuartile, midpoint,
 * thirdQuartile, complete, mute, unmute, pause, resume, skip, progress...) happens; [offsetMs] is
 * the playback position of a progress event.
 */
data class TrackingEvent(
    val event: String,
    val url: String,
    val offsetMs: Long? = null,
)
