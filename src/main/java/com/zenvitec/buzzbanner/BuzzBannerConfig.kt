package com.zenvitec.buzzbanner

/**
 * Where a banner comes from and its size.
 */
data class BuzzBannerConfig(
    val placementId: String,
    val bannerSize: BuzzBanner.BannerSize = BuzzBanner.BannerSize.W320XH50,
)
