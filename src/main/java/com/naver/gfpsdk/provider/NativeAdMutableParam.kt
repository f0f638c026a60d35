/*
 * Holds native ad options with a nullable click handler and interest listener; neither has a
 * default, so callers pass both.
 */
package com.naver.gfpsdk.provider

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.UserShowInterestListener

data class NativeAdMutableParam(
    val nativeAdOptions: GfpNativeAdOptions,
    val clickHandler: ClickHandler?,
    val userShowInterestListener: UserShowInterestListener?
)
