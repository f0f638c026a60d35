package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType

data class FeedLoadRequest(
    val refresh: Boolean,
    val revenueTypes: Array<String>? = null,
    val categories: Array<String>? = null,
    val cpsCategories: Array<String>? = null,
    val loadArticles: Boolean = false,
    val requestTarget: RequestTarget = RequestTarget.V3_ADS,
    val adnetworkCampaignTypes: Array<AdnetworkCampaignType> = emptyArray(),
    val forceRevenueTypes: Array<String>? = null,
)
