package com.zenvitec.entrypoint.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The entry point server's answer: the app's entry points (times in epoch seconds). */
data class EntryPointsResponse(
    @SerializedName("entry_points") val entryPoints: List<EntryPointDto>?,
)

data class EntryPointDto(
    @SerializedName("id") val id: Int,
    @SerializedName("app_id") val appId: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("landing") val landing: LandingDto?,
    @SerializedName("start_at") val startAt: Long,
    @SerializedName("end_at") val endAt: Long,
    @SerializedName("status_type") val statusType: Int,
    @SerializedName("display_order") val displayOrder: Int,
    @SerializedName("extra_data") val extraData: Map<String, Any?>?,
)

data class LandingDto(
    @SerializedName("url") val url: String?,
    @SerializedName("type") val type: String?,
)
