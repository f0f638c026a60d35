package com.zenvitec.vastplayer.internal.presentation.tracking

import android.os.Handler
import android.os.Looper
import com.zenvitec.vastplayer.internal.data.network.HttpClient

/**
 * Pings tracking URLs, each after the set delay; [discard] drops the pings not yet sent.
 */
internal class TrackingEventDispatcher private constructor(
    private val httpClient: HttpClient,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var delayMs = 0L

    @Volatile
    private var discarded = false

    fun setDelayMs(delayMs: Long) {
        this.delayMs = delayMs.coerceAtLeast(0L)
    }

    fun dispatch(urls: List<String>) {
        if (discarded) return
        urls.forEach { url ->
            if (delayMs == 0L) {
                httpClient.fireAndForget(url)
            } else {
                handler.postAtTime({ if (!discarded) httpClient.fireAndForget(url) }, this, android.os.SystemClock.uptimeMillis() + delayMs)
            }
        }
    }

    fun discard() {
        discarded = true
        handler.removeCallbacksAndMessages(this)
    }

    companion object {
        fun create(): TrackingEventDispatcher = TrackingEventDispatcher(HttpClient(10_000, 10_000))
    }
}
