package com.zenrovel.cashblock.library.pixel

import android.util.Log

/**
 * The cashblock SDK's log writer, one per module tag; messages are built only while logging is on.
 */
class Pixelog(val logTag: String) {

    fun info(source: String, message: () -> String) {
        if (isLoggingEnabled) Log.i(TAG, "[$logTag][$source] ${message()}")
    }

    fun info(throwable: Throwable?, source: String, message: () -> String) {
        if (isLoggingEnabled) Log.i(TAG, "[$logTag][$source] ${message()}", throwable)
    }

    fun error(source: String, message: () -> String) {
        if (isLoggingEnabled) Log.e(TAG, "[$logTag][$source] ${message()}")
    }

    fun error(throwable: Throwable?, source: String, message: () -> String = { throwable?.message ?: "" }) {
        if (isLoggingEnabled) Log.e(TAG, "[$logTag][$source] ${message()}", throwable)
    }

    companion object {
        private const val TAG = "CashBlock"

        @Volatile
        var isLoggingEnabled: Boolean = false

        /**
         * A message of no module, under the writer's tag alone.
         */
        fun print(message: () -> String) {
            if (isLoggingEnabled) Log.i(TAG, message())
        }
    }
}
