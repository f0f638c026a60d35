package com.callalin.platform.ui.community

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Dots for the pages of a banner pager, the current page's filled. */
class NUICommunityPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var pageCount: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var currentPage: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 4f
        val gap = radius * 3
        val start = (width - gap * (pageCount - 1)) / 2f
        for (page in 0 until pageCount) {
            paint.color = if (page == currentPage) 0xFF222222.toInt() else 0xFFBBBBBB.toInt()
            canvas.drawCircle(start + page * gap, height / 2f, radius, paint)
        }
    }
}
