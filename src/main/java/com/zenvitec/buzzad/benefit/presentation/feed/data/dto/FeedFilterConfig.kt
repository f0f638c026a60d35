package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/** A filter of the feed or of a tab: its name and the request it makes. */
class FeedFilterConfig(
    name: String? = null,
    requestData: FeedRequestData? = null,
) {
    @SerializedName("name")
    val name: String? = name

    @SerializedName("data")
    val data: FeedRequestData? = requestData
}
