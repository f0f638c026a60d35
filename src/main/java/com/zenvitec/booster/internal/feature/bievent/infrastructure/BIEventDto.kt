package com.zenvitec.booster.internal.feature.bievent.infrastructure

import com.google.gson.annotations.SerializedName

internal data class BIEventDto(
    @SerializedName("name") val name: String,
    @SerializedName("attributes") val attributes: Map<String, String>,
    @SerializedName("created_at") val createdAt: Long,
)
