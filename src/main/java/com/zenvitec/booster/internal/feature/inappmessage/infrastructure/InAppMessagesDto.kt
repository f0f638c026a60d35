package com.zenvitec.booster.internal.feature.inappmessage.infrastructure

import com.google.gson.annotations.SerializedName

internal data class InAppMessagesDto(
    @SerializedName("in_app_messages") val inAppMessages: List<InAppMessageDto>?,
)

internal data class InAppMessageDto(
    @SerializedName("id") val id: String?,
    @SerializedName("image_urls") val imageUrls: List<String>?,
    @SerializedName("link") val link: String?,
)
