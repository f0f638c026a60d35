package com.callalin.platform.ui.base

import android.os.SystemClock
import android.view.View

/**
 * A click listener that swallows repeated taps: a click that comes within [MIN_CLICK_INTERVAL_MS]
 * of the last one it let through is dropped, so a double tap opens a screen or sends a request
 * only once.
 */
abstract class NUIClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onSwallowClick(view: View)

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return
        }
        lastClickTime = now
        onSwallowClick(view)
    }

    companion object {
        const val MIN_CLICK_INTERVAL_MS = 500L
    }
}

/**
 * Sets [action] as this view's click listener through [NUIClickListener], so repeated taps are
 * swallowed.
 */
fun View.setOnSwallowClickListener(action: (View) -> Unit) {
    setOnClickListener(object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            action(view)
        }
    })
}
