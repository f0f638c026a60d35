package com.zenvitec.buzzad.benefit.nativead.infrastructure

/** Keeps the last time a rate-limited action triggered (0: never). */
interface IntervalTracker {
    fun getLastTriggeredTime(): Long

    fun setLastTriggeredTime(timestamp: Long)
}

/** The process-wide tracker: the interval starts anew when the app's process starts. */
object DefaultIntervalTracker : IntervalTracker {
    @Volatile
    private var lastTriggeredTime = 0L

    override fun getLastTriggeredTime(): Long = lastTriggeredTime

    override fun setLastTriggeredTime(timestamp: Long) {
        lastTriggeredTime = timestamp
    }
}
