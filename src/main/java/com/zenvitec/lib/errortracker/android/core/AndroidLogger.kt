package com.zenvitec.lib.errortracker.android.core

import android.util.Log
import com.zenvitec.ErrorLogger
import io.sentry.ILogger
import io.sentry.SentryLevel

/**
 * Writes the error tracker's own messages to the Android log under "BuzzSentry".
 */
internal class AndroidLogger(private val tag: String = "BuzzSentry") : ILogger, ErrorLogger {

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        Log.println(priority(level), tag, if (args.isEmpty()) message else String.format(message, *args))
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        Log.println(priority(level), tag, message + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        log(level, if (args.isEmpty()) message else String.format(message, *args), throwable)
    }

    override fun isEnabled(level: SentryLevel?): Boolean = true

    private fun priority(level: SentryLevel) = when (level) {
        SentryLevel.DEBUG -> Log.DEBUG
        SentryLevel.INFO -> Log.INFO
        SentryLevel.WARNING -> Log.WARN
        SentryLevel.ERROR -> Log.ERROR
        SentryLevel.FATAL -> Log.ASSERT
    }
}
