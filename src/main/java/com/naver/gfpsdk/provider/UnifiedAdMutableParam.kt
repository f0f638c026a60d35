/*
 * Holds options for three ad formats along with one click handler and one interest listener. Each
 * getter builds a new format-specific parameter object on every read, pairing that format's
 * options with the same shared handler and listener, so each read reflects the current values.
 */
package com.naver.gfpsdk.provider

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.UserShowInterestListener

internal data class UnifiedAdMutableParam(
    val bannerAdOptions: GfpBannerAdOptions,
    val nativeAdOptions: GfpNativeAdOptions,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val clickHandler: ClickHandler?,
    val userShowInterestListener: UserShowInterestListener?
) {

    val bannerAdMutableParam: BannerAdMutableParam
        get() = BannerAdMutableParam(
            bannerAdOptions,
            clickHandler,
            userShowInterestListener
        )

    val nativeAdMutableParam: NativeAdMutableParam
        get() = NativeAdMutableParam(
            nativeAdOptions,
            clickHandler,
            userShowInterestListener
        )

    val nativeSimpleAdMutableParam: NativeSimpleAdMutableParam
        get() = NativeSimpleAdMutableParam(
            nativeSimpleAdOptions,
            clickHandler,
            userShowInterestListener
        )
}
