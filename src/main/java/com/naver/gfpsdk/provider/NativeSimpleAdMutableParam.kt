/*
 * Holds simple native ad options with a nullable click handler and interest listener, both passed
 * explicitly without defaults.
 */
package com.naver.gfpsdk.provider

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.UserShowInterestListener

data class NativeSimpleAdMutableParam(
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val clickHandler: ClickHandler?,
    val userShowInterestListener: UserShowInterestListener?
)
