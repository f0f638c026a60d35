/*
 * Draws a divider drawable under each attached RecyclerView child, after the items themselves,
 * spanning the list's width inside its left and right padding. The drawable is loaded once, on
 * first draw, and a null drawable means nothing is drawn.
 */
package com.callalin.platform.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("UseCompatLoadingForDrawables")
internal class NUISimpleDivideDecorator(val context: Context, @DrawableRes private val dividerResourceId: Int, private val useLastDivider: Boolean = true) :
  RecyclerView.ItemDecoration() {

  private val mDivider: Drawable? by lazy { ContextCompat.getDrawable(context, dividerResourceId) }

  @SuppressLint("UseCompatLoadingForDrawables")
  override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    mDivider?.apply {
      val left = parent.paddingLeft
      val right = parent.width - parent.paddingRight

      // With 3 children, useLastDivider true gives the range 0..2, so every child gets a divider;
      // false gives 0..1, so the last child gets none.
      val iteMaxCount = parent.childCount - (if(useLastDivider) 1 else 2)
      for (i in 0..iteMaxCount) {
        val child = parent.getChildAt(i)

        val params = child.layoutParams as RecyclerView.LayoutParams
        // The divider starts just below the child's bottom margin and is as tall as the drawable's
        // intrinsic height.
        val top = child.bottom + params.bottomMargin
        val bottom = top + intrinsicHeight

        setBounds(left, top, right, bottom)
        draw(canvas)
      }
    }
  }

}
