package com.naver.ads.util

object BooleanUtils {
    /**
     * Converts a Boolean value to an Int following the below rules:
     *
     * - When given value is `true` (a non-null Boolean with a true value), this function returns `1`.
     * - When given value is `false` (a non-null Boolean with a false value), this function returns `0`.
     * - When given value is `null` (a nullable Boolean with no value), this function returns `0`.
     *
     * @param value The Boolean value to convert.
     * @return An Int value representing the Boolean input where `true` is `1` and `false` is `0`.
     */
    @JvmStatic
    fun toZeroOrOneInt(value: Boolean?): Int = when (value) {
        true -> 1
        // Because null also yields 0, a result of 0 can't tell a missing value from false, and
        // toZeroOrOneString inherits this.
        false -> 0
        else -> 0
    }

    /**
     * Converts a Boolean value to a String representation of `1` or `0` rather than `true` or `false`.
     *
     * @param value The Boolean value to convert.
     * @return A String representation of `1` or `0` from the given Boolean value.
     */
    @JvmStatic
    fun toZeroOrOneString(value: Boolean?): String = toZeroOrOneInt(value).toString()
}
