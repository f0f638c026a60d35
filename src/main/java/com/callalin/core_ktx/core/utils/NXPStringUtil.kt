/*
 * Stateless string helpers: null and blank checks, joining lists and arrays with a delimiter,
 * number tests, Base64 wrappers around android.util.Base64, email masking, query-string parsing,
 * an ASCII check and a trim. Several helpers delegate to others, such as getOrEmpty to
 * getOrDefault, and getMaskedEmail to isValidEmail. Base64 failures return an empty string instead
 * of throwing.
 */
package com.callalin.core_ktx.core.utils

import android.util.Base64

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object NXPStringUtil {
    /**
     * Blank strings count as null here, so "  " gives true, unlike isNullOrEmpty below.
     */
    fun isNull(value: String?): Boolean {
        return value == null || value.isBlank()
    }

    fun isNotNull(value: String?): Boolean {
        return !isNull(value)
    }

    /**
     * Only null is replaced; an empty or blank str is returned as is.
     */
    fun getOrDefault(str: String?, defaultStr: String): String {
        if (str == null) return defaultStr
        return str
    }

    fun getOrEmpty(str: String?): String {
        return getOrDefault(str, "")
    }

    fun changeStringListToString(stringList: List<String>, delimeter: String?): String {
        val listToString = StringBuilder()
        for (i in stringList.indices) {
            listToString.append(stringList[i])
            // No delimiter is added after the last element, so ["a","b","c"] with a null delimiter
            // gives "a, b, c".
            if (i == stringList.size - 1) {
                continue
            }
            // A blank delimiter such as " " is treated like null and replaced by ", ".
            if (isNull(delimeter)) {
                listToString.append(", ")
            } else {
                listToString.append(delimeter)
            }
        }
        return listToString.toString()
    }

    fun convertStringArrayToString(strArr: Array<String>, delimiter: String?): String {
        val sb = StringBuilder()
        val sep = delimiter ?: ""
        for (str in strArr)
            sb.append(str).append(sep)
        // Without this guard, an empty array with a non-empty separator would call substring(0,
        // -1) and throw.
        if (strArr.isEmpty()) return ""
        // The loop adds a trailing separator, which is cut here: ["a","b"] with "-" builds "a-b-"
        // and returns "a-b".
        return sb.substring(0, sb.length - sep.length)
    }

    fun escapeNull(value: String?): String {
        if (value == null) {
            return ""
        }
        return value
    }

    fun isNumeric(str: String): Boolean {
        return str.toDoubleOrNull() != null
    }

    fun isInteger(str: String): Boolean {
        return str.toIntOrNull() != null
    }

    // true when every character is a digit (also for an empty string)
    fun isDecimal(str: String): Boolean {
        for (i in 0 until str.length) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }

    fun base64DecodeStr(encodedStr: String): String =
        base64DecodeStr(encodedStr, Base64.DEFAULT)
    fun base64DecodeStr(encodedStr: String, flags: Int): String {
        if (isNull(encodedStr)) {
            return ""
        }
        // Both this conversion and String(decodedArray) use Kotlin's default UTF-8.
        val encodedArray = encodedStr.toByteArray()
        return try {
            val decodedArray = Base64.decode(encodedArray, flags)
            String(decodedArray)
        } catch (e: Exception) {
            // Malformed Base64 input ends here and yields "".
            e.printStackTrace()
            ""
        }
    }

    fun base64EncodeStr(originalString: String): String =
        base64EncodeStr(originalString, Base64.DEFAULT)
    fun base64EncodeStr(originalString: String, flags: Int): String {
        return base64EncodeStr(originalString.toByteArray(), flags)
    }
    fun base64EncodeStr(bytes: ByteArray?, flags: Int): String {
        if (bytes == null) {
            return ""
        }
        return try {
            Base64.encodeToString(bytes, flags)
        } catch (ignored: Exception) {
            ""
        }
    }

    fun isNullOrEmpty(sequence: CharSequence?): Boolean = sequence == null || sequence.length == 0
    fun isNullOrBlank(sequence: CharSequence?): Boolean = sequence == null || sequence.isBlank()

    fun isNotEmpty(sequence: CharSequence?): Boolean = !isNullOrEmpty(sequence)
    fun isNotBlank(sequence: CharSequence?): Boolean = !isNullOrBlank(sequence)

    fun isValidEmail(email: CharSequence): Boolean {
        // Only checks for a non-empty value containing "@", so "@" alone passes.
        return isNotEmpty(email) && email.indexOf("@") > -1
    }

    fun getMaskedEmail(targetEmail: String): String {
        if (!isValidEmail(targetEmail)) return ""
        return targetEmail.replace(("(^[^@]{" + Math.ceil(targetEmail.split("@".toRegex()).dropLastWhile { it.isEmpty() }.firstOrNull().orEmpty().length / 2.0).toInt() + "}|(?!^)\\G)[^@]").toRegex(), "$1*")
    }

    fun parseQueryString(queryString: String): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        val pairs = queryString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (pair in pairs) {
            val idx = pair.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Empty trailing parts are dropped, so "a=" gives one part and "a=b=c" gives three;
            // both are skipped.
            if (idx.size != 2) continue

            try {
                // Only the value is URL-decoded, and a repeated key keeps its last value. A bad
                // percent escape skips the pair.
                map[idx[0]] = URLDecoder.decode(idx[1], "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                //Do nothing.
            } catch (e: IllegalArgumentException) {
                //Do nothing.
            }
        }
        return map
    }

    /**
     * check that plainText only contains readable ASCII characters.
     * characters between ASCII 0~31 are control characters and are not readable.
     * characters from ASCII 127 upwards are not readable ASCII characters.
     */
    fun isValidASCIIText(plainText: String): Boolean {
        return plainText.all { it.code in 32..126 }
    }

    /**
     * Every character with code 32 or below counts as padding, control characters included. The
     * loop first moves start forward, then moves end back. "  ab " gives "ab", and an all-padding
     * input gives an empty sequence.
     */
    fun trim(sequence: CharSequence): CharSequence {
        var start = 0
        var end = sequence.length

        var startFound = false
        while (start < end) {
            val index = if (!startFound) start else end - 1
            val padding = sequence[index] <= ' ' // code <= 32
            if (!startFound) {
                if (!padding) startFound = true else start += 1
            } else {
                if (!padding) break else end -= 1
            }
        }
        // The same instance is returned when nothing was trimmed.
        return if (start > 0 || end < sequence.length) sequence.subSequence(start, end) else sequence
    }
}
