package com.callalin.platform.ui.plate.view

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** Draws the plate's grid lines: a border of the given colour and thickness under and right of each cell. */
class NUIPlateDecoration(private val border: Border) : RecyclerView.ItemDecoration() {
    data class Border(val color: Int, val thickness: Float)

    private val paint = Paint().apply {
        color = border.color
        strokeWidth = border.thickness
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val right = child.right.toFloat()
            val bottom = child.bottom.toFloat()
            c.drawLine(child.left.toFloat(), bottom, right, bottom, paint)
            c.drawLine(right, child.top.toFloat(), right, bottom, paint)
        }
    }
}
