package com.callalin.datasdk.core

import android.os.SystemClock

/**
 * The logs' clock. Until a server time is synced, timeDiff is 0 and the device clock is used;
 * after a sync, timeDiff is the server time minus the device time.
 */
class NPATimeManager private constructor() {
    @Volatile
    private var timeDiff: Long = 0L

    @Volatile
    private var timeSync: Boolean = false

    val currentTimestamp: Long
        get() = System.currentTimeMillis()

    fun getTimeDiff(): Long = timeDiff

    fun isTimeSync(): Boolean = timeSync

    /**
     * Stores the offset between the given server time and the device clock.
     */
    fun syncTime(serverTimeMillis: Long) {
        timeDiff = serverTimeMillis - System.currentTimeMillis()
        timeSync = true
    }

    /**
     * The device time corrected by the synced offset.
     */
    fun getFixedCurrentTime(): Long = System.currentTimeMillis() + timeDiff

    /**
     * Milliseconds since boot, not changed by the wall clock.
     */
    fun getCurrentUpTimestamp(): Long = SystemClock.elapsedRealtime()

    companion object {
        private val instance = NPATimeManager()

        @JvmStatic
        fun getInstance(): NPATimeManager = instance
    }
}
