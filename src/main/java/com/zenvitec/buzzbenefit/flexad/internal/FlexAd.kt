/*
 * Models the two kinds of flex ad as a sealed hierarchy, so a when over FlexAd can cover VastAd
 * and StaticAd without an else branch. VastAd reports a fixed adType, while StaticAd computes its
 * adType from adSource and revenueType on each read.
 */
package com.zenvitec.buzzbenefit.flexad.internal

/**
 * An ad shown by the flex ad module: either a VAST video ad or a static ad.
 */
internal sealed class FlexAd {
    abstract val adId: String
    abstract val priority: Int
    abstract val isRewarded: Boolean
    abstract val adType: String

    /**
     * Only vastUrl lacks a default, so a bare VastAd has an empty adId and priority 0.
     */
    data class VastAd(
        override val adId: String = "",
        override val priority: Int = 0,
        override val isRewarded: Boolean = false,
        val vastUrl: String,
        val skipOffset: Int? = null,
        val duration: Int = 0,
        val point: Int = 0,
        val trackingUrl: String? = null,
    ) : FlexAd() {
        override val adType: String
            get() = "mediation_cpv"
    }

    data class StaticAd(
        override val adId: String = "",
        override val priority: Int = 0,
        override val isRewarded: Boolean = false,
        val title: String,
        val headline: String,
        val description: String,
        val imageUrl: String,
        val clickUrl: String,
        val ctaText: String = "",
        val point: Int = 0,
        val trackingUrl: String? = null,
        val impressionUrls: List<String> = emptyList(),
        val statusCheckUrl: String? = null,
        val revenueType: String? = null,
        val adSource: String? = null,
        val campaignPayload: String? = null,
        val campaignExtra: Map<String, String>? = null,
        val placementId: String = "",
    ) : FlexAd() {
        /** Ad type built from the ad source and the revenue type, e.g. "v3_unknown". */
        override val adType: String
            get() {
                // Any adSource other than exactly "mediation", null included, gives "v3". For
                // example, adSource "mediation" with revenueType "cpc" gives "mediation_cpc".
                val prefix = if (adSource == "mediation") "mediation" else "v3"
                val revenue = revenueType ?: "unknown"
                return "${prefix}_${revenue}"
            }
    }
}
