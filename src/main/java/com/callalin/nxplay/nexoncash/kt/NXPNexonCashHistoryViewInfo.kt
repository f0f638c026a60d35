package com.callalin.nxplay.nexoncash.kt

/**
 * A row of the nexon cash history list (a charge or a usage entry): its amount (negative for a
 * usage), title, date and time as shown, and status.
 */
interface NXPNexonCashHistoryViewInfo {
    fun amount(): Long
    fun title(): String
    fun dateTime(): String
    fun status(): String
}
