package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/** A feed request's contents: whether articles are loaded beside the ads, and whether products are. */
class FeedRequestContentConfig(
    includesProduct: Boolean? = null,
    enabled: Boolean? = null,
) {
    @SerializedName("includes_product")
    val includesProduct: Boolean? = includesProduct

    @SerializedName("enabled")
    val enabled: Boolean? = enabled
}
