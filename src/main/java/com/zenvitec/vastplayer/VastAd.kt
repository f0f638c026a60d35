package com.zenvitec.vastplayer

import com.zenvitec.vastplayer.internal.domain.model.MediaFile
import com.zenvitec.vastplayer.internal.domain.model.TrackingEvent
import com.zenvitec.vastplayer.internal.domain.model.VideoClicks

/**
 * A fully resolved VAST linear ad: the chosen media file and every tracking URL of the wrapper
 * chain. [duration] and [skipOffset] are in milliseconds.
 */
data class VastAd(
    val id: String?,
    val adSystem: String?,
    val adTitle: String?,
    val description: String?,
    val duration: Long,
    val skipOffset: Long?,
    val mediaFileUrl: String,
    val mediaFileWidth: Int,
    val mediaFileHeight: Int,
    val clickThroughUrl: String?,
    val mediaFiles: List<MediaFile>,
    val trackingEvents: List<TrackingEvent>,
    val impressionUrls: List<String>,
    val errorUrls: List<String>,
    val clickTrackingUrls: List<String>,
    val customClickUrls: List<String>,
    val videoClicks: VideoClicks?,
) {
    val skipOffsetMs: Long? get() = skipOffset
}
