package com.zenvitec.buzzbenefit.flexad.internal

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches a [view]'s on-screen position and computes how much of it is visible. The result is fed
 * into [onPercentChanged] as a value in `0.0f ..= 1.0f` and re-emitted whenever scrolling or
 * layout changes.
 */
internal class ViewabilityTracker(
    private val view: View,
    private val onPercentChanged: (Float) -> Unit,
) {
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Computes the currently visible percentage of [view] and invokes [onPercentChanged].
     *
     * - Returns `0.0f` if the view is not shown (it or any ancestor is not visible) or has no
     *   visible rect / no size.
     * - Otherwise computes the proportion of the view's area that is visible on screen.
     */
    fun dispatchVisiblePercent() {
        if (!view.isShown) {
            onPercentChanged(0f)
            return
        }

        // Stays 0 when nothing is visible or the view has no size, which also keeps the division
        // below from dividing by zero.
        var visibleRatio = 0f
        val localVisibleRect = Rect()
        // Visible part of the view in global (root) coordinates; false if nothing is visible.
        val isVisibleInLocalSpace = view.getGlobalVisibleRect(localVisibleRect)

        // View can have zero computed width and height if view is not attached to current window.
        if (isVisibleInLocalSpace && view.width != 0 && view.height != 0) {
            // For example, a 100x200 view with a 100x50 visible rect gives 5000 / 20000 = 0.25.
            val visibleArea = (localVisibleRect.width() * localVisibleRect.height()).toFloat()
            val totalArea = view.width * view.height
            visibleRatio = visibleArea / totalArea
        }

        // Values are not deduplicated, so every scroll or layout pass emits again even when the
        // ratio is unchanged.
        onPercentChanged(visibleRatio)
    }

    /**
     * Recomputes the visible percentage and notifies [onPercentChanged].
     *
     * Safe to call when [start] hasn't been invoked yet; it just emits the current value.
     */
    fun recheck() {
        dispatchVisiblePercent()
    }

    /**
     * Begins tracking. Idempotent: a redundant call simply rebinds listeners.
     */
    fun start() {
        // Clean up any listeners previously attached
        stop()

        val scrollListener = ViewTreeObserver.OnScrollChangedListener { dispatchVisiblePercent() }
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { dispatchVisiblePercent() }

        this.scrollListener = scrollListener
        this.layoutListener = layoutListener
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Emit an initial value without waiting for the first scroll/layout callback.
        view.post { dispatchVisiblePercent() }
    }

    /**
     * Detaches the listeners. Safe to call repeatedly or before [start].
     */
    fun stop() {
        // Removal is skipped on a dead observer, but the references are still cleared so the next
        // start() binds fresh listeners.
        val viewTreeObserver = view.viewTreeObserver.takeIf { it.isAlive }
        scrollListener?.let { viewTreeObserver?.removeOnScrollChangedListener(it) }
        layoutListener?.let { viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        scrollListener = null
        layoutListener = null
    }
}
