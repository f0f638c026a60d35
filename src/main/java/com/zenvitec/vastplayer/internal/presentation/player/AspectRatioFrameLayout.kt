package com.zenvitec.vastplayer.internal.presentation.player

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import kotlin.math.min

/**
 * A [FrameLayout] that resizes itself to the aspect ratio of the video.
 * The resulting size never exceeds the size measured by the layout.
 */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ResizeMode {
        /** Scale largest possible size so the video dims fit fully within the layout. */
        FIT,
        /** Keep the layout width; height follows the aspect ratio. */
        FIXED_WIDTH,
        /** Keep the layout height; width follows the aspect ratio. */
        FIXED_HEIGHT,
        /** Force size to match the layout dims exactly (no aspect preservation). */
        FILL,
        /** Scale so the video covers the layout; the result is clamped to the layout dims. */
        ZOOM,
    }

    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    var resizeMode: ResizeMode = ResizeMode.FIT
        set(mode) {
            if (field != mode) {
                field = mode
                requestLayout()
            }
        }

    fun setVideoSize(width: Int, height: Int) {
        // Setting the same size again skips requestLayout.
        if (videoWidth == width && videoHeight == height) return
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until a positive video size is set, the size chosen by FrameLayout stands.
        if (videoWidth <= 0 || videoHeight <= 0) return
        val layoutW = measuredWidth
        val layoutH = measuredHeight
        // Also keeps layoutRatio from dividing by zero.
        if (layoutW <= 0 || layoutH <= 0) return

        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        val layoutRatio = layoutW.toFloat() / layoutH.toFloat()

        val (targetW, targetH) = when (resizeMode) {
            // Example: a 1080x1920 layout (ratio 0.5625) with a 1920x1080 video (ratio 1.78) gives
            // 1080x607, since toInt() truncates.
            ResizeMode.FIT -> if (videoRatio > layoutRatio) {
                layoutW to (layoutW / videoRatio).toInt()
            } else {
                (layoutH * videoRatio).toInt() to layoutH
            }
            ResizeMode.FIXED_WIDTH -> layoutW to (layoutW / videoRatio).toInt()
            ResizeMode.FIXED_HEIGHT -> (layoutH * videoRatio).toInt() to layoutH
            ResizeMode.FILL -> layoutW to layoutH
            ResizeMode.ZOOM -> if (videoRatio > layoutRatio) {
                (layoutH * videoRatio).toInt() to layoutH
            } else {
                layoutW to (layoutW / videoRatio).toInt()
            }
        }

        // Targets can exceed the layout in one dimension (ZOOM, FIXED_WIDTH, FIXED_HEIGHT);
        // clamping keeps the view within the size FrameLayout measured. Children are
        // measured again to the clamped size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(min(targetW, layoutW), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(min(targetH, layoutH), MeasureSpec.EXACTLY),
        )
    }
}
