package com.naver.ads.internal.video

import com.naver.ads.video.vast.AdVerification
import com.naver.ads.video.vast.BlockedAdCategory
import com.naver.ads.video.vast.Category
import com.naver.ads.video.vast.Creative
import com.naver.ads.video.vast.Extension
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.ViewableImpression
import kotlinx.parcelize.Parcelize

/**
 * An InLine ad with the impressions and error URLs of the wrappers that led to it.
 */
@Parcelize
data class ResolvedAdImpl(
    override val id: String,
    override val sequence: Int?,
    override val adType: AdType?,
    override val adPodInfo: ResolvedAdPodInfo,
    override val adSystem: AdSystem?,
    override val adTitle: String?,
    override val description: String?,
    override val advertiser: Advertiser?,
    override val pricing: Pricing?,
    override val survey: String?,
    override val errorUrlTemplates: List<String>,
    override val impressions: List<String>,
    override val creatives: List<Creative>,
    override val viewableImpression: ViewableImpression?,
    override val adVerifications: List<AdVerification>,
    override val extensions: List<Extension>,
    override val allowMultipleAds: Boolean,
    override val followAdditionalWrappers: Boolean,
    override val categories: List<Category>,
    override val blockedAdCategories: List<BlockedAdCategory>,
    override val adServingId: String?,
    override val expires: Int?,
    override val fallbackOnNoAd: Boolean?
) : ResolvedAd
