package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/**
 * An ad request's filters: the revenue types it asks for (strict), the ones it adds or leaves out,
 * and the ad and shopping categories.
 */
class FeedAdQueryParamsConfig(
    strictRevenueTypeFilter: List<String>? = null,
    includeRevenueTypeFilter: List<String>? = null,
    excludeRevenueTypeFilter: List<String>? = null,
    categories: List<String>? = null,
    cpsCategories: List<String>? = null,
) {
    @SerializedName("strict_revenue_type_filter")
    val revenueTypes: List<String>? = strictRevenueTypeFilter

    @SerializedName("include_revenue_type_filter")
    val includeRevenueTypeFilter: List<String>? = includeRevenueTypeFilter

    @SerializedName("exclude_revenue_type_filter")
    val excludeRevenueTypeFilter: List<String>? = excludeRevenueTypeFilter

    @SerializedName("categories")
    val categories: List<String>? = categories

    @SerializedName("cps_categories")
    val cpsCategories: List<String>? = cpsCategories
}
