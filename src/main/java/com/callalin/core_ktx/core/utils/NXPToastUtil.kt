/*
 * Queues toasts so they appear one after another. Each call posts its toast on the main handler
 * after the time already reserved by earlier toasts, then reserves its own display time, which the
 * posted task releases once the toast shows.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.widget.Toast

object NXPToastUtil {
    private const val SHORT_DELAY = 2600
    private const val LONG_DELAY = 4100

    private var delayMillis: Long = 0

    fun show(context: Context, message: CharSequence) {
        show(context, message, Toast.LENGTH_SHORT)
    }

    @Synchronized
    fun show(context: Context, message: CharSequence, duration: Int) {
        val showDelay = if (duration == Toast.LENGTH_LONG) LONG_DELAY else SHORT_DELAY
        val handler = NXPActivityUtil.mainHandler
        handler.postDelayed(
            {
                Toast.makeText(context.applicationContext, message, duration).show()
                // Runs later on the main handler, under the same lock, and frees this toast's share
                // of the queue.
                synchronized(NXPToastUtil) {
                    delayMillis -= showDelay.toLong()
                }
            },
            delayMillis
        )
        // For two quick short toasts, the first is posted at 0 ms and the second at 2600 ms.
        delayMillis += showDelay.toLong()
    }
}
