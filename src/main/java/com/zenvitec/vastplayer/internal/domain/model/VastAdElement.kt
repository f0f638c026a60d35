/*
 * Models a parsed VAST ad as one of two variants, wrapper or inline. Both share an optional id and
 * sequence and hold creatives whose linear part carries duration, media files, tracking events and
 * clicks.
 */
package com.zenvitec.vastplayer.internal.domain.model

sealed class VastAdElement {
    /**
     * Sequence is nullable, so any ordering of ads must handle a missing value.
     */
    abstract val id: String?
    abstract val sequence: Int?

    data class WrapperAd(
        override val id: String?,
        override val sequence: Int?,
        val adSystem: String?,
        val vastAdTagUri: String,
        val errorUrl: String?,
        val impressionUrls: List<String>,
        val creatives: List<Creative>,
        val allowMultipleAds: Boolean?,
        val followAdditionalWrappers: Boolean?
    ) : VastAdElement()

    /**
     * Unlike WrapperAd, it has no tag URI or wrapper flags, and it adds a title and description.
     */
    data class InlineAd(
        override val id: String?,
        override val sequence: Int?,
        val adSystem: String?,
        val adTitle: String?,
        val description: String?,
        val errorUrl: String?,
        val impressionUrls: List<String>,
        val creatives: List<Creative>
    ) : VastAdElement()

    /**
     * Linear is nullable, so a creative may carry no playable linear part.
     */
    data class Creative(
        val id: String?,
        val sequence: Int?,
        val adId: String?,
        val linear: LinearCreative?
    )

    data class LinearCreative(
        val duration: Long,
        val skipOffset: Long?,
        val mediaFiles: List<MediaFile>,
        val trackingEvents: List<TrackingEvent>,
        val videoClicks: VideoClicks?,
        val adParameters: String?
    )
}
