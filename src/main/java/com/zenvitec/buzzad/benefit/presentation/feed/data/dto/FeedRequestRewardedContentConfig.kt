package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A feed request's rewarded contents: their content types, the revenue types always asked for, and
 * the ad network campaign types (AdnetworkCampaignType values).
 */
class FeedRequestRewardedContentConfig(
    rewardedContentTypes: List<Int>? = null,
    forceRevenueTypes: List<String>? = null,
    adnetworkCampaignTypes: List<String>? = null,
) {
    @SerializedName("rewarded_content_types")
    val rewardedContentTypes: List<Int>? = rewardedContentTypes

    @SerializedName("force_revenue_types")
    val forceRevenueTypes: List<String>? = forceRevenueTypes

    @SerializedName("adnetwork_campaign_types")
    val adnetworkCampaignTypes: List<String>? = adnetworkCampaignTypes
}
