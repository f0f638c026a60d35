package com.zenvitec.booster.internal.feature.campaign.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class CampaignDto(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("reward_amount") val rewardAmount: Int?,
    @SerializedName("participated") val participated: Boolean?,
)

internal data class CampaignActionDto(
    @SerializedName("type") val type: String,
)

internal data class ReferralDto(
    @SerializedName("valid") val valid: Boolean?,
)
