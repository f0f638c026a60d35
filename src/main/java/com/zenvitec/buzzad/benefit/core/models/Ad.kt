package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One ad as the ad server sends it. extra is the campaign's free-form map; click and resolve URLs
 * carry it as JSON.
 */
data class Ad(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("revenue_type")
    val revenueType: String? = null,
    @SerializedName("reward")
    val reward: Int = 0,
    @SerializedName("payload")
    val payload: String? = null,
    @SerializedName("extra")
    val extra: Map<String, Any>? = null,
    @SerializedName("creative")
    val creative: Creative? = null,
    @SerializedName("defer_postback")
    val deferPostback: DeferPostback? = null,
    @SerializedName("is_direct_to_landing_url")
    val isDirectToLandingUrl: Boolean = false,
    @SerializedName("adnetwork_campaign_type")
    val adnetworkCampaignType: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("action_reward")
    val actionReward: Int = 0,
    @SerializedName("reward_status")
    val rewardStatus: RewardStatus? = null,
    @SerializedName("product")
    val product: Product? = null,
) {
    /** Whether the user's reward of this ad is still to be had or already received. */
    enum class RewardStatus {
        @SerializedName("receivable")
        RECEIVABLE,

        @SerializedName("received")
        RECEIVED,
    }

    val extraByJsonString: String?
        get() = extra?.let { Gson().toJson(it) }

    /** A shopping (cost per sale) ad, shown with its product's prices. */
    val isCps: Boolean
        get() = revenueType == "cps"
}
