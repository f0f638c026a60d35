package com.zenvitec.booster.internal.feature.list.infrastructure

import com.google.gson.annotations.SerializedName

internal data class ListEntryPointsDto(
    @SerializedName("entry_points")
    val entryPoints: List<ListEntryPointDto>?,
)

internal data class ListEntryPointDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("link")
    val link: String?,
)
