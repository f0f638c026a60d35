package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/** A tab of the feed: its name, its own request and its filters. */
class FeedTabConfig(
    name: String? = null,
    filters: List<FeedFilterConfig>? = null,
    data: FeedRequestData? = null,
) {
    @SerializedName("name")
    val name: String? = name

    @SerializedName("data")
    val data: FeedRequestData? = data

    @SerializedName("filters")
    val filters: List<FeedFilterConfig>? = filters
}
