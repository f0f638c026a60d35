package com.zenvitec.booster

import android.os.Looper
import com.callalin.WaitDeadline
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds (WaitDeadline.MILLIS at most): the booster answers on the main thread. */
internal fun idleUntil(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + WaitDeadline.MILLIS
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}
