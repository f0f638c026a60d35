/*
 * Sizes a frame to a 1200:628 width-to-height ratio. Width comes from the parent's spec and height
 * is derived from it. Both are then passed down as exact specs, so children are measured within
 * that box.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.nativead.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt

internal class APsspNativeAspectRatioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * Only the quotient matters: height is width times 628/1200, about 0.523.
         */
        const val WIDTH_RATIO = 1200f
        const val HEIGHT_RATIO = 628f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = run {
            val measureSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec)
            when (measureSpecMode) {
                MeasureSpec.EXACTLY,
                MeasureSpec.AT_MOST,
                -> measureSpecWidth

                // With no parent bound, width falls back to the minimum width, which may be zero,
                // so height is zero too.
                MeasureSpec.UNSPECIFIED -> suggestedMinimumWidth
                else -> suggestedMinimumWidth
            }
        }

        val desiredHeight = run {
            val measureSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val measureSpecWidth = MeasureSpec.getSize(heightMeasureSpec)
            // Example: a width of 600 gives 600*628/1200 = 314 after rounding.
            val maxHeight = (desiredWidth * HEIGHT_RATIO / WIDTH_RATIO).roundToInt()

            when (measureSpecMode) {
                MeasureSpec.EXACTLY -> measureSpecWidth
                // The parent's limit caps the ratio height, so a short slot breaks the ratio.
                MeasureSpec.AT_MOST -> minOf(maxHeight, measureSpecWidth)
                MeasureSpec.UNSPECIFIED -> maxHeight
                else -> maxHeight
            }
        }

        // EXACTLY specs make FrameLayout report exactly this size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                desiredWidth,
                MeasureSpec.EXACTLY,
            ),
            MeasureSpec.makeMeasureSpec(
                desiredHeight,
                MeasureSpec.EXACTLY,
            ),
        )
    }

}
