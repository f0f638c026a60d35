package com.callalin.core_ktx.core.utils

import com.callalin.core.util.NXDateUtil

/**
 * Date helpers of the Kotlin core (the same as the Java core's NXDateUtil).
 */
object NXPDateUtil {
    @JvmStatic
    fun getCurrentTimeZoneOffset(): Int = NXDateUtil.getCurrentTimeZoneOffset()

    @JvmStatic
    fun getCurrentTimeFormat(format: String): String = NXDateUtil.getCurrentTimeFormat(format)

    @JvmStatic
    fun changeHour(date: java.util.Date?, format: String, hour: Int): String = NXDateUtil.changeHour(date, format, hour)
}
