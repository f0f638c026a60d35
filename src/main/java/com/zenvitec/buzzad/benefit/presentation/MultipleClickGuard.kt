package com.zenvitec.buzzad.benefit.presentation

import android.os.SystemClock

/** Drops a click that comes within [intervalMillis] of the last accepted one. */
class MultipleClickGuard @JvmOverloads constructor(private val intervalMillis: Long = 1000L) {
    private var lastClickTime = 0L

    fun shouldAcceptClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) return false
        lastClickTime = now
        return true
    }
}
