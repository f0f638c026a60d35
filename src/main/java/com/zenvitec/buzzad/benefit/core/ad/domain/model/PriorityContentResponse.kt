package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The content the server wants shown first over a native ad (the overlay): its text, image, the
 * SDK deeplink it opens (full, or a path under the SDK's prefix) and its kind.
 */
data class PriorityContentResponse(
    @SerializedName("description")
    val description: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("deeplink")
    val deeplink: String,
    @SerializedName("content_type")
    val contentType: String,
)
