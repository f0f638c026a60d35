/*
 * Embeds a drawable in text as a span, shrunk to the font's ascent height and centered vertically
 * in the line. getSize reserves the drawable's right edge plus both margins, and draw shifts the
 * image right by the left margin.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenteredImageSpan(
    context: Context,
    resId: Int,
    val marginLeft: Float = 0.0F,
    val marginRight: Float = 0.0F
) : ImageSpan(context, resId) {
    /**
     * Copies the paint's font metrics so the line keeps the text's height; on any exception only
     * the margin sum, truncated to Int, is reserved.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = runCatching {
        val margin = (marginLeft + marginRight).toInt()
        drawable.bounds.run {
            fm?.let {
                paint.fontMetricsInt.let { paintFm ->
                    it.ascent = paintFm.ascent
                    it.descent = paintFm.descent
                    it.top = paintFm.top
                    it.bottom = paintFm.bottom
                }
            }
            right + margin
        }
    }.getOrElse {
        (marginLeft + marginRight).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        val d = drawable
        val ratio: Float = d.intrinsicWidth / d.intrinsicHeight.toFloat()
        val drawableHeight: Int = -paint.fontMetricsInt.ascent
        val drawableWidth: Int = (drawableHeight * ratio).toInt()
        // Bounds only shrink: a 20x20 drawable under ascent -14 gets 14x14 bounds, since width 14
        // is below 20.
        if (drawableWidth < d.intrinsicWidth) {
            d.setBounds(
                0,
                0,
                drawableWidth,
                drawableHeight
            )
        }
        // With top 0 and bottom 30, a 14-pixel-high image is translated to y 8.
        val fontCenterHeight = top + (bottom - top) / 2
        val transY = fontCenterHeight - d.bounds.height() / 2
        canvas.translate(x + marginLeft, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
