package com.zenvitec.buzzad.benefit.presentation.common

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Counts an impression once the view has shown at least [minVisibleRate] of itself for
 * [ImpressionTrackerConfig.minDurationMillis] on end. The callback gets true once per bound ad;
 * [reset] starts over for the next ad.
 */
class ImpressionTracker(
    view: View,
    minVisibleRate: Float,
    scaleX: Float,
    scaleY: Float,
    private val config: ImpressionTrackerConfig = ImpressionTrackerConfig(),
    private val callback: (isImpressed: Boolean, impressionTrackerConfig: ImpressionTrackerConfig) -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val visibilityTracker = VisibilityTracker(view, minVisibleRate, scaleX, scaleY)
    private var impressed = false
    private var pending: Runnable? = null
    private var lastVisible = false

    init {
        visibilityTracker.addOnVisibilityChangeListener { visible, _ -> onVisibilityChanged(visible) }
    }

    val isImpressed: Boolean
        get() = impressed

    fun reset() {
        impressed = false
        cancelPending()
        visibilityTracker.check()
        if (lastVisible) onVisibilityChanged(true)
    }

    private fun onVisibilityChanged(visible: Boolean) {
        lastVisible = visible
        if (impressed) return
        if (!visible) {
            cancelPending()
            return
        }
        if (pending != null) return
        val task = Runnable {
            pending = null
            impressed = true
            callback(true, config)
        }
        pending = task
        handler.postDelayed(task, config.minDurationMillis)
    }

    private fun cancelPending() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }

    fun updateScale(scaleX: Float, scaleY: Float) {
        visibilityTracker.updateScale(scaleX, scaleY)
    }
}

/** How long a view must stay visible to count as seen. */
data class ImpressionTrackerConfig(val minDurationMillis: Long = 1000L)
