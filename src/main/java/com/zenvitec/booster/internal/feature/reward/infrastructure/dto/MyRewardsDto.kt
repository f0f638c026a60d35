package com.zenvitec.booster.internal.feature.reward.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class MyRewardsDto(
    @SerializedName("rewards") val rewards: List<MyRewardDto>?,
)

internal data class MyRewardDto(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("amount") val amount: Long?,
    @SerializedName("created_at") val createdAt: Long?,
)
