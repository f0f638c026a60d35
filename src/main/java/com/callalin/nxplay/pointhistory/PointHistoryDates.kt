package com.callalin.nxplay.pointhistory

/**
 * A period date of the point history requests (yyyyMMdd) as its label shows it (yyyy.MM.dd), e.g.
 * "20240105" as "2024.01.05"; any other form is shown as it is.
 */
fun String.reformatDateString(): String =
    if (length == 8 && all { it.isDigit() }) "${substring(0, 4)}.${substring(4, 6)}.${substring(6, 8)}" else this
