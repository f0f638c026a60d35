/*
 * Draws a divider drawable over a RecyclerView under each visible child, spanning the padded
 * width, optionally skipping the last child.
 */
package kr.co.callalin.toy.android.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("UseCompatLoadingForDrawables")
class NUISimpleDivideDecorator(
    val context: Context,
    private val dividerResourceId: Int,
    private val useLastDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    /**
     * Loaded on first draw; a null drawable makes onDrawOver draw nothing.
     */
    private val mDivider: Drawable? by lazy {
        ContextCompat.getDrawable(context, dividerResourceId)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        mDivider?.let { divider ->
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // Index of the last child that gets a divider below it
            val childCount = parent.childCount - (if (useLastDivider) 1 else 2)
            // Inclusive range: with 5 children and useLastDivider false, i runs 0..3, so the last
            // child gets no divider.
            for (i in 0..childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider starts below the child's bottom margin and takes the drawable's
                // intrinsic height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }
}
