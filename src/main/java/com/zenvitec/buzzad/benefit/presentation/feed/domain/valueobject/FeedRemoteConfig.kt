package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType

/** A feed's config: whether it loads more as it scrolls, its request, its filters and its tabs. */
data class FeedRemoteConfig(
    val autoLoadingEnabled: Boolean,
    val data: FeedRequestData?,
    val filters: List<FeedFilterConfig>?,
    val tabs: List<FeedTabConfig>?,
)

data class FeedTabConfig(
    val name: String?,
    val data: FeedRequestData?,
    val filters: List<FeedFilterConfig>?,
)

data class FeedFilterConfig(
    val name: String?,
    val data: FeedRequestData?,
)

/** What one feed request asks for, and the path it calls. */
data class FeedRequestData(
    val adConfig: FeedRequestAdConfig,
    val articleConfig: FeedRequestArticleConfig,
    val rewardedContentConfig: FeedRequestRewardedContentConfig,
    val requestTarget: RequestTarget,
)

data class FeedRequestAdConfig(
    val queryParams: FeedAdQueryParamsConfig,
)

/** An ad request's revenue types and categories (null: any). */
data class FeedAdQueryParamsConfig(
    val revenueTypes: List<String>?,
    val categories: List<String>?,
    val cpsCategories: List<String>?,
)

data class FeedRequestArticleConfig(
    val isArticleEnabled: Boolean,
)

data class FeedRequestRewardedContentConfig(
    val adnetworkCampaignTypes: List<AdnetworkCampaignType>?,
    val forceRevenueTypes: List<String>?,
)
