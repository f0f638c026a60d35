package com.zenvitec.buzzad.benefit.core.unit.model

/**
 * A unit's feed layout: whether banners are blended in (first at bannerFirstPosition, then one
 * every bannerRatio items) and one article after every articleRatio ads.
 */
data class BenefitSettings(
    val isBannerActive: Boolean = false,
    val bannerFirstPosition: Int = 0,
    val bannerRatio: Int = 0,
    val articleRatio: Int = 3,
)
