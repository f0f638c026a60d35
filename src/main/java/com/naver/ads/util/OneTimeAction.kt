/*
 * Runs a callback once after a delay on the given Handler, with stop cancelling the pending post
 * and dropping the callback.
 */
package com.naver.ads.util

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class OneTimeAction(
    private val handler: Handler,
) {
    interface OneTimeActionCallback {
        fun doAction()
    }

    private val scheduled = AtomicBoolean(false)

    private var callback: OneTimeActionCallback? = null

    private val dispatcher = Runnable {
        callback?.doAction()
    }

    fun start(delayMillis: Long, callback: OneTimeActionCallback) {
        // The flag stays true after the action fires, so later starts are ignored until stop
        // resets it.
        if (scheduled.compareAndSet(false, true)) {
            this.callback = callback
            handler.postDelayed(dispatcher, delayMillis)
        }
    }

    fun stop() {
        if (scheduled.compareAndSet(true, false)) {
            handler.removeCallbacks(dispatcher)
            callback = null
        }
    }
}
