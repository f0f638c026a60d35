package com.zenvitec.booster.internal.feature.point.infrastructure

import com.google.gson.annotations.SerializedName

internal data class PointDto(
    @SerializedName("amount") val amount: Long?,
    @SerializedName("unit") val unit: String?,
)

internal data class PointRedemptionHistoriesDto(
    @SerializedName("histories") val histories: List<PointRedemptionHistoryDto>?,
)

internal data class PointRedemptionHistoryDto(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("amount") val amount: Long?,
    @SerializedName("created_at") val createdAt: Long?,
)
