package com.zenvitec.buzzsdkmediator.buzzbanner

import androidx.annotation.RestrictTo

/**
 * The mediator's view of a BuzzBanner config: a placement and its banner size.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class BuzzBannerConfig(
    val placementId: String,
    val bannerSize: BuzzBannerWrapper.BannerSize = BuzzBannerWrapper.BannerSize.W320XH50,
)
