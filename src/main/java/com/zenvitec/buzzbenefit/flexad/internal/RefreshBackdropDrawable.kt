/*
 * Renders a scaled bitmap as a shifted, tinted backdrop clipped to a rounded rect; callers move it
 * with setOffset, which triggers a redraw.
 */
package com.zenvitec.buzzbenefit.flexad.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Draws a bitmap snapshot as the refresh backdrop, clipped to a rounded rect with a tint overlay.
 * The [offsetX]/[offsetY] translation shifts the bitmap inside the clipped bounds.
 */
internal class RefreshBackdropDrawable(
    private val bitmap: Bitmap,
    private val scaleX: Float,
    private val scaleY: Float,
    private val cornerRadius: Float,
    private val tintColor: Int,
) : Drawable() {

    /**
     * Setting offsetX or offsetY directly does not invalidate; use setOffset so the change is
     * drawn.
     */
    var offsetX = 0f
    var offsetY = 0f

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when scaleX or scaleY is not 1.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val path = Path()
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Empty bounds draw nothing.
        if (b.isEmpty) return
        rect.set(b)

        path.reset()
        // `Path.Direction.CW` = clockwise.
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)

        // The outer save keeps the rounded clip active for both the bitmap and the tint, and is
        // undone last.
        val clipCount = canvas.save()
        canvas.clipPath(path)

        val matrixCount = canvas.save()
        // Translating before scaling keeps offsets in canvas units, so offsetX = 10 with scaleX =
        // 2 moves the bitmap 10 pixels, not 20.
        canvas.translate(-offsetX, -offsetY)
        canvas.scale(scaleX, scaleY)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restoreToCount(matrixCount)

        // The tint is drawn after the matrix restore but inside the clip, so it covers exactly the
        // rounded rect.
        canvas.drawColor(tintColor)
        canvas.restoreToCount(clipCount)
    }

    fun setOffset(x: Float, y: Float) {
        // An unchanged offset, such as calling setOffset(10f, 0f) twice, returns early without
        // invalidating.
        if (x == offsetX && y == offsetY) return
        offsetX = x
        offsetY = y
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Alpha and color filters have no effect on what draw renders.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
}
