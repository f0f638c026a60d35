package com.zenvitec.buzzlib.logger

import android.util.Log

/**
 * The SDK's log: android.util.Log under the "Zenvitec" prefix, quiet unless enabled or the tag
 * is loggable at DEBUG.
 */
object BuzzLog {
    private const val PREFIX = "Zenvitec:"

    @JvmStatic
    var isEnabled: Boolean = false

    private fun tagOf(tag: String) = (PREFIX + tag).take(23)

    private fun loggable(tag: String, level: Int) = isEnabled || Log.isLoggable(tagOf(tag), level)

    @JvmStatic
    fun v(tag: String, message: String) {
        if (loggable(tag, Log.VERBOSE)) Log.v(tagOf(tag), message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        if (loggable(tag, Log.DEBUG)) Log.d(tagOf(tag), message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        if (loggable(tag, Log.INFO)) Log.i(tagOf(tag), message)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tagOf(tag), message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tagOf(tag), message, throwable)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        Log.e(tagOf(tag), throwable.message ?: throwable.javaClass.name, throwable)
    }
}
