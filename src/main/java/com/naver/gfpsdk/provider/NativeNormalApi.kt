/*
 * Base for native ad APIs that report view tracking through a Callback. Subclasses supply the
 * tracker and alt texts. trackView and untrackView drive that tracker and turn any exception into
 * a NATIVE_RENDERING_ERROR sent to onApiError, so these methods do not throw.
 */
package com.naver.gfpsdk.provider

import android.view.View
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView

abstract class NativeNormalApi(
    val nativeAdOptions: GfpNativeAdOptions,
    val callback: Callback
) {
    interface Callback {
        fun onPrepared(nativeApi: NativeNormalApi)
        fun onStartTrackingView()
        fun onTrackViewSuccess(adView: View)
        fun onUntrackView()
        fun onApiError(error: GfpError)
    }

    abstract val tracker: NativeNormalAdTracker

    abstract val mediaAltText: String?
    abstract val iconAltText: String?

    fun trackView(adView: GfpNativeAdView, clickableViews: Map<String, View>) {
        try {
            // onStartTrackingView fires before validation, so a failing validateView leaves a
            // start notification followed by onApiError rather than onTrackViewSuccess.
            callback.onStartTrackingView()
            tracker.validateView(adView, clickableViews)
            callback.onTrackViewSuccess(adView)
        } catch (e: Exception) {
            callback.onApiError(
                GfpError(
                    errorType = GfpErrorType.NATIVE_RENDERING_ERROR,
                    errorSubCode = "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    errorMessage = e.message
                )
            )
        }
    }

    fun untrackView(adView: GfpNativeAdView) {
        try {
            // onUntrackView is called only after clearAdViews returns; a throw skips it and
            // reports the GFP_FAILED_TO_UNTRACK sub code instead.
            tracker.clearAdViews(adView)
            callback.onUntrackView()
        } catch (e: Exception) {
            callback.onApiError(
                GfpError(
                    errorType = GfpErrorType.NATIVE_RENDERING_ERROR,
                    errorSubCode = "GFP_FAILED_TO_UNTRACK",
                    errorMessage = e.message
                )
            )
        }
    }
}
