package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The app's view for a native ad: its assets' views, plus the media view, the ad choices view and
 * a container for what a provider adds.
 */
class GfpNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var mediaView: ViewGroup? = null
    var adChoicesView: ViewGroup? = null
    val additionalContainer: FrameLayout = FrameLayout(context).also { addView(it) }

    /**
     * The provider's inner view added under the given tag, if any.
     */
    fun findInnerAdView(tag: String): ViewGroup? = findViewWithTag(tag)
}
