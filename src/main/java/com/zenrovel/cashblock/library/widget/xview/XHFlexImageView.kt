/*
 * An image view whose height follows the drawable's aspect ratio at the width it is given; without
 * a drawable it measures like a plain ImageView.
 */
package com.zenrovel.cashblock.library.widget.xview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import kotlin.math.ceil

class XHFlexImageView : ImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Uses the measured width and scales the height to keep the drawable's aspect ratio.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (drawable != null) {
            val targetWidth = MeasureSpec.getSize(widthMeasureSpec)
            // The height spec is ignored; for example, width 1000 with a 300x100 drawable gives
            // 1000*100/300 = 333.3, which rounds up to 334.
            setMeasuredDimension(
                targetWidth,
                ceil((targetWidth.toFloat() * drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat())).toInt()
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
