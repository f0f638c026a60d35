/*
 * Describes one ad after VAST resolution: its identity, pod position, metadata, creatives,
 * verification and extension data, category rules and serving flags. Implementations also supply
 * impression and event tracking through the inherited provider interfaces. They must be
 * Parcelable, since ResolvedVast writes each ad with writeParcelable and reads it back with its
 * own class loader.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.player.ImpressionTrackingProvider
import com.naver.ads.video.player.TrackingProvider
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.ViewableImpression

interface ResolvedAd : Parcelable, ImpressionTrackingProvider, TrackingProvider {

    val id: String

    val sequence: Int?

    val adType: AdType?

    val adPodInfo: ResolvedAdPodInfo

    val adSystem: AdSystem?

    val adTitle: String?

    val description: String?

    val advertiser: Advertiser?

    val pricing: Pricing?

    val survey: String?

    val errorUrlTemplates: List<String>

    val creatives: List<Creative>

    val viewableImpression: ViewableImpression?

    val adVerifications: List<AdVerification>

    val extensions: List<Extension>

    val allowMultipleAds: Boolean

    val followAdditionalWrappers: Boolean

    val categories: List<Category>

    val blockedAdCategories: List<BlockedAdCategory>

    val adServingId: String?

    val expires: Int?

    val fallbackOnNoAd: Boolean?
}
