package com.naver.ads.util

object NumberUtils {
    /**
     * A number above zero is true, zero or below false (as "1" and "0" in ad responses).
     */
    @JvmStatic
    fun toTrueOrFalseBoolean(value: Int): Boolean = value > 0
}
