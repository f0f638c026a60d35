package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout for the ad choices mark; getAdChoicesDrawableResId returns null whatever the dark
 * mode flag is.
 */
class GfpAdChoicesView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
  fun getAdChoicesDrawableResId(
    @Suppress("UNUSED_PARAMETER") isDarkMode: Boolean,
  ): Int? = null
}
