package com.zenrovel.cashblock.domain.support.extension

import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.view.View
import org.joda.time.DateTime
import org.joda.time.Minutes
import java.text.NumberFormat
import java.util.Locale

/**
 * Reads the text as HTML, with <accent>..</accent> (or <b>..</b>) drawn in the accent color.
 */
fun String.toHtmlWithAccent(accentColor: Int): Spanned {
    val color = String.format("#%06X", 0xFFFFFF and accentColor)
    val html = replace("<accent>", "<font color=\"$color\"><b>").replace("</accent>", "</b></font>")
        .replace("\n", "<br/>")
    return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * The number with the locale's grouping, e.g. 12,345.
 */
fun Int.toLocale(): String = NumberFormat.getNumberInstance(Locale.getDefault()).format(this)

fun Long.toLocale(): String = NumberFormat.getNumberInstance(Locale.getDefault()).format(this)

/**
 * How long ago, shortly: "now", "N min", "N h", or the date (MM.dd) past a day.
 */
val DateTime.toFeedTimeShort: String
    get() {
        val minutes = Minutes.minutesBetween(this, DateTime.now()).minutes
        return when {
            minutes < 1 -> "now"
            minutes < 60 -> "$minutes min"
            minutes < 60 * 24 -> "${minutes / 60} h"
            else -> toString("MM.dd")
        }
    }

/**
 * A click listener that ignores clicks within delayMillis (half a second unless given) of the last
 * one handled.
 */
fun View.setOnClickWithDebounce(delayMillis: Long = 500L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= delayMillis) {
            last = now
            action(view)
        }
    }
}
