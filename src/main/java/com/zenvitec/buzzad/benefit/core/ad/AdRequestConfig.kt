package com.zenvitec.buzzad.benefit.core.ad

/**
 * What an ad request asks for. Null fields are left out of the request.
 */
class AdRequestConfig private constructor(
    val count: Int?,
    val supportedTypes: List<String>?,
    val refresh: Boolean,
    val revenueTypes: Array<String>?,
    val categories: Array<String>?,
    val cpsCategories: Array<String>?,
) {
    /** The request's query parameters. */
    fun toParams(unitId: String): Map<String, String> {
        val params = linkedMapOf("unit_id" to unitId, "refresh" to refresh.toString())
        count?.let { params["count"] = it.toString() }
        supportedTypes?.let { params["types"] = it.joinToString(",") }
        revenueTypes?.let { params["revenue_types"] = it.joinToString(",") }
        categories?.let { params["categories"] = it.joinToString(",") }
        cpsCategories?.let { params["cps_categories"] = it.joinToString(",") }
        return params
    }

    class Builder {
        private var count: Int? = null
        private var supportedTypes: List<String>? = null
        private var refresh = false
        private var revenueTypes: Array<String>? = null
        private var categories: Array<String>? = null
        private var cpsCategories: Array<String>? = null

        fun count(count: Int?) = apply { this.count = count }
        fun supportedTypes(supportedTypes: List<String>?) = apply { this.supportedTypes = supportedTypes }
        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }
        fun revenueTypes(revenueTypes: Array<String>?) = apply { this.revenueTypes = revenueTypes }
        fun categories(categories: Array<String>?) = apply { this.categories = categories }
        fun cpsCategories(cpsCategories: Array<String>?) = apply { this.cpsCategories = cpsCategories }

        fun build() = AdRequestConfig(count, supportedTypes, refresh, revenueTypes, categories, cpsCategories)
    }
}
