package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A toast drawn inside a view group (the ad's view): a dark rounded label at its bottom, removed
 * after a few seconds or when tapped.
 */
class ExpandableToastView(context: Context) : TextView(context) {
    init {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        background = GradientDrawable().apply {
            setColor(0xCC222222.toInt())
            cornerRadius = padding.toFloat()
        }
        setOnClickListener { dismiss() }
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        private const val DURATION_MS = 3_000L

        @JvmStatic
        fun showIn(parent: ViewGroup, text: CharSequence): ExpandableToastView {
            val toast = ExpandableToastView(parent.context)
            toast.text = text
            val params = if (parent is FrameLayout) {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                )
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            parent.addView(toast, params)
            toast.postDelayed({ toast.dismiss() }, DURATION_MS)
            return toast
        }
    }
}
