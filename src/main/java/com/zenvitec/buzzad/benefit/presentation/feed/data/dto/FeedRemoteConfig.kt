package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A feed unit's remote config as the server answers it (FeedRemoteConfigMapper reads it): whether
 * the feed loads more as it scrolls, the request of the whole feed, its filters and its tabs. The
 * built-in default (FeedRemoteConfigDefaultDataSource) also sets the ad-free and highlight fields.
 */
class FeedRemoteConfig(
    isAdRemove: Boolean? = null,
    isInfiniteScrollEnabled: Boolean? = null,
    revenueTypeHighlightMappings: Map<String, String>? = null,
    tabs: List<FeedTabConfig>? = null,
    autoLoadingEnabled: Boolean? = null,
    data: FeedRequestData? = null,
    filters: List<FeedFilterConfig>? = null,
) {
    @SerializedName("is_ad_remove")
    val isAdRemove: Boolean? = isAdRemove

    @SerializedName("is_infinite_scroll_enabled")
    val isInfiniteScrollEnabled: Boolean? = isInfiniteScrollEnabled

    @SerializedName("revenue_type_highlight_mappings")
    val revenueTypeHighlightMappings: Map<String, String>? = revenueTypeHighlightMappings

    @SerializedName("auto_loading_enabled")
    val autoLoadingEnabled: Boolean? = autoLoadingEnabled

    @SerializedName("data")
    val data: FeedRequestData? = data

    @SerializedName("filters")
    val filters: List<FeedFilterConfig>? = filters

    @SerializedName("tabs")
    val tabs: List<FeedTabConfig>? = tabs
}
