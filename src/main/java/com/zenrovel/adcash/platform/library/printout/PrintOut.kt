package com.zenrovel.adcash.platform.library.printout

import android.util.Log

/**
 * The SDK's log writer; messages are built only when logging is enabled.
 */
class PrintOut(private val tag: String = "ADCash") {

    fun info(sourceName: String, message: () -> String) {
        if (isLoggingEnabled()) Log.i(tag, "[$sourceName] ${message()}")
    }

    fun warn(sourceName: String, message: () -> String) {
        if (isLoggingEnabled()) Log.w(tag, "[$sourceName] ${message()}")
    }

    fun error(throwable: Throwable? = null, sourceName: String, message: () -> String) {
        if (isLoggingEnabled()) Log.e(tag, "[$sourceName] ${message()}", throwable)
    }

    companion object {
        @Volatile
        private var loggingEnabled = false

        fun isLoggingEnabled(): Boolean = loggingEnabled

        fun setLoggingEnabled(enabled: Boolean) {
            loggingEnabled = enabled
            if (enabled) PrintOut().info(sourceName = "PrintOut", message = InitializedLogMessage)
        }
    }
}
