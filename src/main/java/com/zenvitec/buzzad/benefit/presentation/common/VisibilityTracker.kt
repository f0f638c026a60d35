package com.zenvitec.buzzad.benefit.presentation.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches how much of a view shows on screen, on every layout and scroll of its window, and tells
 * the listeners when that changes. The view counts as visible when at least [minVisibleRate] of it
 * shows; the rate is taken on the view's size times its scale.
 */
class VisibilityTracker(
    private val view: View,
    private val minVisibleRate: Float,
    private var scaleX: Float,
    private var scaleY: Float,
) {
    private val listeners = mutableListOf<(visible: Boolean, visibleRate: Float) -> Unit>()
    private var lastVisible: Boolean? = null
    private var lastRate = -1f
    private val rect = Rect()

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        check()
        true
    }

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            check()
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            report(false, 0f)
        }
    }

    init {
        view.addOnAttachStateChangeListener(attachListener)
        if (view.isAttachedToWindow) attachListener.onViewAttachedToWindow(view)
    }

    fun addOnVisibilityChangeListener(listener: (visible: Boolean, visibleRate: Float) -> Unit) {
        listeners.add(listener)
    }

    fun updateScale(scaleX: Float, scaleY: Float) {
        this.scaleX = scaleX
        this.scaleY = scaleY
        check()
    }

    /** The share of the view now on screen, 0 when it's hidden or off screen. */
    fun visibleRate(): Float {
        val area = view.width * scaleX * view.height * scaleY
        if (!view.isShown || area <= 0f || !view.getGlobalVisibleRect(rect)) return 0f
        return (rect.width().toFloat() * rect.height() / area).coerceIn(0f, 1f)
    }

    fun check() {
        val rate = visibleRate()
        report(rate > 0f && rate >= minVisibleRate, rate)
    }

    private fun report(visible: Boolean, rate: Float) {
        if (lastVisible == visible && lastRate == rate) return
        lastVisible = visible
        lastRate = rate
        listeners.toList().forEach { it(visible, rate) }
    }
}
