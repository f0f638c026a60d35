package com.callalin.datasdk.util

/**
 * Emptiness checks of the data SDK.
 */
object NPAEmptyUtil {
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value == null || value.isEmpty()
}
