package com.zenvitec.booster.internal.feature.gifticon.infrastructure

import com.google.gson.annotations.SerializedName

internal data class GifticonDto(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("published") val published: Boolean?,
)

internal data class GifticonsDto(
    @SerializedName("gifticons") val gifticons: List<GifticonDto>?,
)
