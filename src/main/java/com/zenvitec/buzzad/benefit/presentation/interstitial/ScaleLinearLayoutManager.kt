package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A horizontal pager layout for landscape sheets: the page at the centre shows at full size, the
 * others shrink (down to [minScale]) the farther they are from it.
 */
class ScaleLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    private val minScale: Float = 0.85f,
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val center = width / 2f
        if (center <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val distance = min(1f, abs(center - childCenter) / center)
            val scale = 1f - (1f - minScale) * distance
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
