package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenvitec.PreviewMessageView
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor

/**
 * The message the pop shows beside its icon (the preview). Once previewed it counts down
 * [durationInSeconds] (updateView each second with what is left) and then tells its listener; a
 * finger on the message holds the countdown, and lifting it starts it again.
 */
abstract class PopMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), HoverViewInteractor.OnPreviewEventListener {
    open val durationInSeconds: Int = DEFAULT_DURATION_IN_SECONDS

    private val handler = Handler(Looper.getMainLooper())
    private var countdownListener: OnCountdownListener? = null
    private var remainingSeconds = 0
    private val tick = object : Runnable {
        override fun run() {
            remainingSeconds--
            updateView(remainingSeconds)
            if (remainingSeconds <= 0) {
                val listener = countdownListener
                countdownListener = null
                listener?.onFinish()
            } else {
                handler.postDelayed(this, 1000L)
            }
        }
    }

    /** Shows [remainingSeconds] of the preview left; nothing by default. */
    open fun updateView(remainingSeconds: Int) {}

    fun startMessageCountdown(listener: OnCountdownListener) {
        handler.removeCallbacks(tick)
        countdownListener = listener
        remainingSeconds = durationInSeconds
        updateView(remainingSeconds)
        handler.postDelayed(tick, 1000L)
    }

    fun clearMessageCountdown() {
        handler.removeCallbacks(tick)
        countdownListener = null
    }

    override fun onTouchDown(view: PreviewMessageView) {
        handler.removeCallbacks(tick)
    }

    override fun onTouchUp(view: PreviewMessageView) {
        if (countdownListener != null) {
            handler.removeCallbacks(tick)
            handler.postDelayed(tick, 1000L)
        }
    }

    interface OnCountdownListener {
        fun onFinish()
    }

    companion object {
        const val DEFAULT_DURATION_IN_SECONDS = 5
    }
}
