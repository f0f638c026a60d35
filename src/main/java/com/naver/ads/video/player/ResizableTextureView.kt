/*
 * Sizes a texture view to fit a content aspect ratio, then scales and shifts the drawn content
 * with a transform matrix. onMeasure picks the measured size from resizeType and aspectRatio.
 * Every layout pass then calls updateTransform, which scales toward targetWidth and targetHeight
 * about a pivot chosen by anchorFlags and then adds translateX and translateY. Changing resizeType
 * or aspectRatio requests a new layout, but the target, translate and anchor fields do not, so
 * after changing them updateTransform must be called or a layout must happen.
 */
package com.naver.ads.video.player

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class ResizableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr) {

    /**
     * Only a changed value triggers a new layout; a value with no branch in onMeasure keeps the
     * size the parent offered.
     */
    var resizeType: Int = RESIZE_TYPE_DEFAULT
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * A value of zero or less leaves that axis unscaled; when both targets are zero or less,
     * updateTransform returns and leaves the current transform untouched.
     */
    var targetWidth = 0f
    var targetHeight = 0f
    /**
     * Offsets in pixels, appended after scaling so they are not scaled themselves.
     */
    var translateX = 0f
    var translateY = 0f

    var aspectRatio: Float = 16f / 9f
        set(value) {
            // Negative ratios are ignored, and setting the same value does not request a layout.
            if (value >= 0.0f && field != value) {
                field = value
                requestLayout()
            }
        }

    var anchorFlags = ANCHOR_CENTER_HORIZONTAL or ANCHOR_CENTER_VERTICAL

    /**
     * True only when every bit of value is set in anchorFlags; the infix and binds tighter than
     * ==, so the mask is taken before comparing.
     */
    fun hasAnchor(value: Int) = anchorFlags and value == value

    fun updateTransform() {
        val (width, height) = measuredWidth to measuredHeight
        if (targetWidth <= 0f && targetHeight <= 0f) {
            return
        }
        val targetWidthScale = if (targetWidth <= 0f) {
            1.0f
        } else {
            // Scale is relative to the measured size: a targetWidth of 540 over a measured width
            // of 1080 gives 0.5.
            targetWidth / width
        }
        val targetHeightScale = if (targetHeight <= 0f) {
            1.0f
        } else {
            targetHeight / height
        }
        // A center anchor takes precedence over an edge anchor; without either the pivot stays at 0.
        val pivotX = if (hasAnchor(ANCHOR_CENTER_HORIZONTAL)) {
            this.width / 2.0f
        } else if (hasAnchor(ANCHOR_RIGHT)) {
            this.width.toFloat()
        } else {
            0f
        }
        val pivotY = if (hasAnchor(ANCHOR_CENTER_VERTICAL)) {
            this.height / 2.0f
        } else if (hasAnchor(ANCHOR_BOTTOM)) {
            this.height.toFloat()
        } else {
            0f
        }
        // setScale overwrites whatever the matrix held, so repeated calls do not stack, and
        // postTranslate then adds the offset in view coordinates after the scale.
        val transform = matrix.apply { setScale(targetWidthScale, targetHeightScale, pivotX, pivotY) }
        transform.postTranslate(translateX, translateY)
        setTransform(transform)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after the super call so the pivot uses the freshly assigned width and height.
        updateTransform()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var usableWidth = MeasureSpec.getSize(widthMeasureSpec)
        var usableHeight = MeasureSpec.getSize(heightMeasureSpec)

        val viewAspectRatio = usableWidth.toFloat() / usableHeight.toFloat()
        // Positive when the content is wider than the space offered; for 1080x1080 with 16:9 the
        // view ratio is 1, so this is about 0.78.
        val aspectDeformation = aspectRatio / viewAspectRatio - 1

        when (resizeType) {
            RESIZE_TYPE_FILL -> {
                // video is expanded to centerCrop
                if (aspectDeformation > 0) {
                    usableWidth = (usableHeight * aspectRatio).toInt()
                } else {
                    usableHeight = (usableWidth / aspectRatio).toInt()
                }
            }

            RESIZE_TYPE_MATCH_HEIGHT -> {
                usableWidth = (usableHeight * aspectRatio).toInt()
            }

            RESIZE_TYPE_MATCH_WIDTH -> {
                usableHeight = (usableWidth / aspectRatio).toInt()
            }

            RESIZE_TYPE_DEFAULT -> {
                // ZOOM TO FIT;
                // video is resized without distortion
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    usableHeight = (usableWidth / aspectRatio).toInt()
                } else if (aspectDeformation > 0) {
                    usableHeight = (usableWidth / aspectRatio).toInt()
                } else {
                    usableWidth = (usableHeight * aspectRatio).toInt()
                }
            }
        }

        // The parent's measure modes are not applied to these sizes, so FILL and the MATCH types
        // can report more than was offered.
        val widthMeasureSpec =
            MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.EXACTLY)
        val heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.EXACTLY)

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        /**
         * Resize types are compared by equality, while the anchor values are separate bits that
         * anchorFlags combines with or.
         */
        internal const val RESIZE_TYPE_DEFAULT = 0
        internal const val RESIZE_TYPE_MATCH_WIDTH = 1
        internal const val RESIZE_TYPE_MATCH_HEIGHT = 2
        internal const val RESIZE_TYPE_FILL = 4

        internal const val ANCHOR_RIGHT = 2
        internal const val ANCHOR_BOTTOM = 8
        internal const val ANCHOR_CENTER_HORIZONTAL = 16
        internal const val ANCHOR_CENTER_VERTICAL = 32
    }
}
