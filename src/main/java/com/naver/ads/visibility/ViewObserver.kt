package com.naver.ads.visibility

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

/**
 * What an observer saw of its view: attached or not, and the share of it in sight.
 */
class ViewObserverEntry(
    val isAttached: Boolean,
    val intersectingRatio: Double
) {
    val isIntersecting: Boolean
        get() = isAttached && intersectingRatio > 0.0
}

/**
 * Called when an observed condition is met, with what was seen before and now.
 */
fun interface ViewObserverCallback {
    fun onChanged(oldEntry: ViewObserverEntry?, newEntry: ViewObserverEntry)
}

/**
 * Watches a view: once when it is attached to a window, and once for each impression observer
 * when at least the given share of it stays in sight for the given time.
 */
class ViewObserver private constructor(private var view: View) {

    private class Impression(val ratio: Double, val durationMillis: Long, val callback: ViewObserverCallback) {
        var visibleSince: Long = -1L
        var fired = false
    }

    private val handler = Handler(Looper.getMainLooper())
    private val attachCallbacks = mutableListOf<ViewObserverCallback>()
    private val impressions = mutableListOf<Impression>()
    private var attachFired = false
    private var lastEntry: ViewObserverEntry? = null
    private var observing = false

    private val check = Runnable { update() }
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        update()
        true
    }
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            update()
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            update()
        }
    }

    fun addImpressionObserver(ratio: Double, durationMillis: Long, callback: ViewObserverCallback): ViewObserver {
        impressions.add(Impression(ratio, durationMillis, callback))
        return this
    }

    fun observe() {
        if (observing) return
        observing = true
        view.addOnAttachStateChangeListener(attachListener)
        if (view.isAttachedToWindow) {
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
        update()
    }

    fun observe(view: View) {
        if (view !== this.view) {
            unobserve()
            this.view = view
        }
        observe()
    }

    fun unobserve() {
        if (!observing) return
        observing = false
        handler.removeCallbacks(check)
        view.removeOnAttachStateChangeListener(attachListener)
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    fun disconnect() {
        unobserve()
        attachCallbacks.clear()
        impressions.clear()
    }

    private fun currentEntry(): ViewObserverEntry {
        val attached = view.isAttachedToWindow
        val area = view.width.toLong() * view.height.toLong()
        val rect = Rect()
        val ratio = if (attached && view.isShown && area > 0 && view.getGlobalVisibleRect(rect)) {
            (rect.width().toLong() * rect.height().toLong()).toDouble() / area
        } else {
            0.0
        }
        return ViewObserverEntry(attached, ratio.coerceAtMost(1.0))
    }

    private fun update() {
        if (!observing) return
        val old = lastEntry
        val entry = currentEntry()
        lastEntry = entry
        if (entry.isAttached && !attachFired) {
            attachFired = true
            attachCallbacks.forEach { it.onChanged(old, entry) }
        }
        val now = SystemClock.uptimeMillis()
        var nextCheck = Long.MAX_VALUE
        for (impression in impressions) {
            if (impression.fired) continue
            if (entry.intersectingRatio > 0.0 && entry.intersectingRatio >= impression.ratio) {
                if (impression.visibleSince < 0) impression.visibleSince = now
                val left = impression.durationMillis - (now - impression.visibleSince)
                if (left <= 0) {
                    impression.fired = true
                    impression.callback.onChanged(old, entry)
                } else {
                    nextCheck = minOf(nextCheck, left)
                }
            } else {
                impression.visibleSince = -1L
            }
        }
        if (nextCheck < Long.MAX_VALUE) {
            handler.removeCallbacks(check)
            handler.postDelayed(check, nextCheck)
        }
    }

    companion object {
        @JvmStatic
        fun addAttachObserver(view: View, callback: ViewObserverCallback): ViewObserver =
            ViewObserver(view).also { it.attachCallbacks.add(callback) }
    }
}
