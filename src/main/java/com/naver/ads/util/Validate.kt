package com.naver.ads.util

import android.os.Looper

/**
 * Argument and state checks used across the ad SDK. Each throws the exception its name says, with
 * the given message.
 */
object Validate {

    @JvmStatic
    @JvmOverloads
    fun <T> checkNotNull(value: T?, message: String? = null): T {
        return value ?: throw NullPointerException(message ?: "Value is null.")
    }

    @JvmStatic
    @JvmOverloads
    fun checkState(expression: Boolean, message: String? = null) {
        if (!expression) {
            throw IllegalStateException(message ?: "Illegal state.")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun checkArgument(expression: Boolean, message: String? = null) {
        if (!expression) {
            throw IllegalArgumentException(message ?: "Illegal argument.")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun checkStringNotBlank(value: String?, name: String? = null): String {
        if (value.isNullOrBlank()) {
            throw IllegalArgumentException("${name ?: "String"} is blank.")
        }
        return value
    }

    @JvmStatic
    fun <K, V> checkMapNotEmpty(map: Map<K, V>?, name: String): Map<K, V> {
        if (map.isNullOrEmpty()) {
            throw IllegalArgumentException("$name is empty.")
        }
        return map
    }

    @JvmStatic
    fun checkNotMainThread() {
        checkState(Looper.myLooper() != Looper.getMainLooper(), "Must not be called on the main thread.")
    }
}
