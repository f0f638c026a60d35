/*
 * Bundles banner ad options with an optional click handler and interest listener, both defaulting
 * to null when omitted.
 */
package com.naver.gfpsdk.provider

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.UserShowInterestListener

data class BannerAdMutableParam(
    val bannerAdOptions: GfpBannerAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
)
