package com.zenvitec.buzzad.benefit.pop.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.pop.R

/**
 * A toolbar menu button of the pop's feed screen: its icon (tinted with tintResId unless -1), a
 * dot badge and a count badge.
 */
class PopMenuImageView(
    context: Context,
    @DrawableRes iconResId: Int,
    @ColorRes tintResId: Int,
) : FrameLayout(context) {
    private val iconView = ImageView(context)
    private val badgeView = TextView(context)

    init {
        val size = resources.getDimensionPixelSize(R.dimen.zenvitec_pop_menu_item_size)
        iconView.setImageResource(iconResId)
        if (tintResId != -1) {
            setIconTint(ContextCompat.getColor(context, tintResId))
        }
        addView(iconView, LayoutParams(size, size, Gravity.CENTER))
        badgeView.setTextColor(ContextCompat.getColor(context, R.color.zenvitec_pop_badge_text))
        badgeView.setBackgroundResource(R.drawable.zenvitec_pop_badge)
        badgeView.gravity = Gravity.CENTER
        badgeView.visibility = View.GONE
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setIconTint(@ColorInt color: Int) {
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color))
    }

    fun showNotificationBadge() {
        badgeView.text = ""
        badgeView.visibility = View.VISIBLE
    }

    fun hideNotificationBadge() {
        badgeView.visibility = View.GONE
    }

    fun showCountNotificationBadge(count: Int) {
        badgeView.text = count.toString()
        badgeView.visibility = View.VISIBLE
    }

    fun hideCountNotificationBadge() {
        badgeView.visibility = View.GONE
    }
}
