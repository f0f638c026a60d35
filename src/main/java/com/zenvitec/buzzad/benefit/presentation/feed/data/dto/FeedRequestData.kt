package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/** What a feed request asks for: its ads, its contents, its rewarded contents and the path it calls. */
class FeedRequestData(
    ad: FeedRequestAdConfig? = null,
    content: FeedRequestContentConfig? = null,
    rewardedContent: FeedRequestRewardedContentConfig? = null,
    path: String? = null,
) {
    @SerializedName("ad")
    val adConfig: FeedRequestAdConfig? = ad

    @SerializedName("content")
    val contentConfig: FeedRequestContentConfig? = content

    @SerializedName("rewarded_content")
    val rewardedContentConfig: FeedRequestRewardedContentConfig? = rewardedContent

    /** The request's path, e.g. "api/v3/ads" (RequestTarget.map). */
    @SerializedName("path")
    val requestTarget: String? = path
}
