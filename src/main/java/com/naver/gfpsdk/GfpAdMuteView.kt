/*
 * A FrameLayout that keeps adChoicesContainer attached and drawn above every other child. Each add
 * brings the container back to the front, removeAllViews puts it back at once, and removeView
 * ignores it.
 */
package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class GfpAdMuteView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
  val adChoicesContainer: FrameLayout

  init {
    // Assigned before addView below, because the overridden addView reads this field.
    adChoicesContainer = FrameLayout(context, attrs, defStyleAttr)
    val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    adChoicesContainer.layoutParams = lp
    @Suppress("LeakingThis")
    addView(adChoicesContainer)
  }

  // Every single-view addView overload ends up here in ViewGroup, so the container is raised after
  // any add.
  override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    super.addView(child, index, params)
    super.bringChildToFront(adChoicesContainer)
  }

  override fun bringChildToFront(child: View) {
    super.bringChildToFront(child)
    if (adChoicesContainer != child) {
      super.bringChildToFront(adChoicesContainer)
    }
  }

  override fun removeAllViews() {
    super.removeAllViews()
    // super.addView still reaches the override above, which raises the container again.
    super.addView(adChoicesContainer)
  }

  override fun removeView(view: View?) {
    if (adChoicesContainer != view) {
      super.removeView(view)
    }
  }

  interface Callback {
    fun onPrivacyClicked()

    fun onAdMuted(toast: String)
  }
}
