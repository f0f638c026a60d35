package com.callalin.nxplay.custom.kt

import java.io.Serializable
import java.util.Calendar

/**
 * A day of the period pickers: year, month (1-12) and day. Its text is "yyyy.MM.dd", zero-padded,
 * so the pickers order days by comparing their texts. The no-argument form is today.
 */
class NXPDateData(val year: Int, val month: Int, val day: Int) : Serializable {

    constructor() : this(Calendar.getInstance())

    constructor(calendar: Calendar) : this(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH)
    )

    /** The day as a Calendar: at its first moment (start true) or its last (start false). */
    fun convertCalendar(start: Boolean): Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
        if (start) {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        } else {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
    }

    override fun toString(): String = String.format("%04d.%02d.%02d", year, month, day)

    override fun equals(other: Any?): Boolean = other is NXPDateData && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()
}
