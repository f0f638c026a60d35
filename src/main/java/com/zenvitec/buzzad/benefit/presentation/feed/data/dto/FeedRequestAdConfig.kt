package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/** The query of a feed's ad request, as the publisher defined it. */
class FeedRequestAdConfig(
    publisherDefine: FeedAdQueryParamsConfig? = null,
) {
    @SerializedName("publisher_define")
    val queryParams: FeedAdQueryParamsConfig? = publisherDefine
}
