package com.naver.ads.video.vast.raw

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/*
 * The raw VAST document as read from XML, before wrappers are resolved.
 */

@Parcelize
data class AdSystem(val value: String?, val version: String?) : Parcelable

@Parcelize
data class Advertiser(val id: String?, val name: String?) : Parcelable

@Parcelize
data class Pricing(val model: String?, val currency: String?, val value: String?) : Parcelable

@Parcelize
data class ViewableImpression(
    val id: String?,
    val viewable: List<String>,
    val notViewable: List<String>,
    val viewUndetermined: List<String>
) : Parcelable

enum class AdType {
    VIDEO, AUDIO, HYBRID;

    companion object {
        fun parse(s: String?) = values().firstOrNull { it.name.equals(s, ignoreCase = true) }
    }
}

@Parcelize
data class MediaFile(
    val uri: String,
    val delivery: String?,
    val type: String?,
    val width: Int,
    val height: Int,
    val bitrate: Int
) : Parcelable

@Parcelize
data class Tracking(val event: String, val url: String, val offset: String?) : Parcelable

@Parcelize
data class Linear(
    val duration: String?,
    val skipOffset: String?,
    val mediaFiles: List<MediaFile>,
    val trackingEvents: List<Tracking>,
    val clickThrough: String?,
    val clickTrackings: List<String>
) : Parcelable

/**
 * A Wrapper ad: its ads are at [vastAdTagUri].
 */
@Parcelize
data class Wrapper(
    val vastAdTagUri: String?,
    val followAdditionalWrappers: Boolean,
    val allowMultipleAds: Boolean,
    val fallbackOnNoAd: Boolean?
) : Parcelable

/**
 * One Ad element, InLine or Wrapper ([wrapper] set).
 */
data class Ad(
    val id: String,
    val sequence: Int?,
    val adType: AdType?,
    val adSystem: AdSystem?,
    val adTitle: String?,
    val description: String?,
    val advertiser: Advertiser?,
    val pricing: Pricing?,
    val survey: String?,
    val errors: List<String>,
    val impressions: List<String>,
    val creatives: List<com.naver.ads.video.vast.Creative>,
    val viewableImpression: ViewableImpression?,
    val adVerifications: List<com.naver.ads.video.vast.AdVerification>,
    val extensions: List<com.naver.ads.video.vast.Extension>,
    val categories: List<com.naver.ads.video.vast.Category>,
    val blockedAdCategories: List<com.naver.ads.video.vast.BlockedAdCategory>,
    val adServingId: String?,
    val expires: Int?,
    val wrapper: Wrapper?
)

/**
 * The VAST document: its version, its ads and the error URLs for when it gives none.
 */
data class Vast(val version: String?, val ads: List<Ad>, val errors: List<String>)
