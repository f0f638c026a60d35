/*
 * Base for trackers that start and stop tracking a simple native ad view, configured by the given
 * options.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

abstract class NativeSimpleAdTracker(
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions
) {

    abstract fun trackView(nativeAdView: GfpNativeSimpleAdView)
    abstract fun untrackView(nativeAdView: GfpNativeSimpleAdView)

}
