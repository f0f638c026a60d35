package com.naver.gfpsdk.internal.provider

import com.naver.ads.util.ClickHandler
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdOptions

/**
 * How a banner provider loads its ad.
 */
data class BannerProviderParam(
    val clickHandler: ClickHandler?,
    val placementType: MraidPlacementType,
    val isTagType: Boolean,
    val layoutType: BannerViewLayoutType?,
    val bannerAdOptions: GfpBannerAdOptions?
)
