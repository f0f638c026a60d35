/*
 * String extensions for text spans, byte-bounded truncation, hex and Base64 conversion, and loose
 * email, URL and digit checks. Each function is independent and keeps no state. getMaskedEmail is
 * the only one that calls another, isValidEmail, before it masks.
 */
package com.callalin.core_ktx.core.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Patterns
import java.util.regex.Pattern
import kotlin.math.ceil

fun String?.orEmptyJsonString(): String = this ?: "{}"

fun String.toBoldSpannableString(start: Int, end: Int): SpannableString {
    val spannableString = SpannableString(this)
    // end is inclusive, hence end + 1. start must lie in 0 until end, so start == end or a
    // negative start leaves the text unstyled. Example: start 0, end 2 bolds the first three
    // characters.
    if (start in 0..<end && end >= 0) {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD), start,
            end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

// Cuts the string so that its UTF-8 size stays within [limit] bytes.
fun String.truncateByBytes(limit: Int): String {
    var bytes = 0
    var i = 0
    while (i < this.length) {
        val char = this[i]
        // Counts UTF-8 bytes per UTF-16 unit: ASCII gives 1, below U+0800 gives 2, a high
        // surrogate plus its low half gives 4 (i skips the low half), and other units give 3.
        // Example: "aé" with limit 2 keeps "a", since 1 + 2 exceeds 2.
        val charBytes = when {
            char < 0x80.toChar() -> 1
            char < 0x800.toChar() -> 2
            Character.isHighSurrogate(char) -> {
                // 서로게이트 페어 처리 (i와 i+1은 하나의 문자 조합)
                i++
                4
            }

            else -> 3
        }

        if (bytes + charBytes <= limit) {
            bytes += charBytes
        } else {
            // Cut before the high half so a surrogate pair is never split
            if (charBytes == 4) i--
            break
        }
        i++
    }

    // i stops at the first unit that did not fit, so substring keeps only characters whose bytes
    // were counted.
    return this.substring(0, i)
}

fun String.containsEmail(): Boolean {
    val pattern = Pattern.compile(
        "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
        Pattern.CASE_INSENSITIVE
    )
    // Because of ^ and $ without MULTILINE, find() succeeds only when the whole string, apart from
    // a trailing line break, is one address, not when an address sits inside other text.
    return pattern.matcher(this).find()
}

// Invalid hex digits are read as 0.
fun String.hexStringToBytes(): ByteArray {
    val ret = ByteArray(length / 2)
    var i = 0
    var j = 0

    // Reads two characters per byte, so an odd trailing character is ignored: "1fz" gives the
    // single byte 0x1f.
    while (i + 1 < length) {
        val high = get(i).digitToIntOrNull(16) ?: 0
        val low = get(i + 1).digitToIntOrNull(16) ?: 0
        ret[j] = ((high shl 4) or low).toByte()
        j++
        i += 2
    }

    return ret
}

fun String.isBase64Encoded(): Boolean {
    // The length must be a multiple of four, with at most two '=' at the end; the empty string
    // also matches.
    val base64Pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$"
    val regex = Regex(base64Pattern)
    return regex.matches(this)
}

fun String.base64DecodeStr(flag: Int = Base64.DEFAULT): String {
    return String(Base64.decode(this.toByteArray(charset("UTF-8")), flag))
}

fun String.base64EncodeStr(flag: Int = Base64.NO_WRAP): String {
    return Base64.encodeToString(this.toByteArray(charset("UTF-8")), flag)
}

// Keeps the first half of the local part and replaces the rest of it with '*'.
fun String.getMaskedEmail(): String {
    if (!isValidEmail()) return ""
    val emails = split("@".toRegex()).toTypedArray()
    val validEmail = emails.take(emails.indexOfLast { it.isNotEmpty() } + 1)
    val regexCount = ceil(validEmail.firstOrNull().orEmpty().length / 2.0).toInt()
    val pattern = "(^[^@]{${regexCount}}|(?!^)\\G)[^@]"
    val regex = Regex(pattern)
    return replace(regex, "$1*")
}

fun String.isValidHttpUrl() =
    Patterns.WEB_URL.matcher(this).matches()

fun String.isValidEmail(): Boolean {
    // Only a non-blank string containing '@' passes; no further format is checked.
    return if (this.trim().isEmpty()) {
        false
    } else {
        this.contains("@")
    }
}

/**
 * Empty input gives false; isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
 */
fun String.isDigitsOnly(): Boolean = if (length > 0) {
    for (i in 0..<length) if (!get(i).isDigit()) return false
    true
} else false
