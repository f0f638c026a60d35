/*
 * URL encoding and decoding that swallow failures, lenient boolean parsing, trimming and null
 * defaults for strings.
 */
package com.naver.ads.util

import java.net.URLDecoder
import java.net.URLEncoder

object StringUtils {

    @JvmStatic
    fun isNotBlank(str: CharSequence?): Boolean = !str.isNullOrBlank()

    @JvmStatic
    @Suppress("SwallowedException")
    fun encode(data: Any, encodeType: String = "UTF-8"): String = try {
        URLEncoder.encode("$data", encodeType)
    } catch (e: Throwable) {
        ""
    }

    @JvmStatic
    @Suppress("SwallowedException")
    fun decode(data: String, encodeType: String = "UTF-8"): String = try {
        URLDecoder.decode(data, encodeType)
    } catch (e: Throwable) {
        ""
    }

    @JvmStatic
    fun toTrueOrFalseBoolean(value: String?): Boolean {
        // "TRUE" gives true, "False" gives false via takeIf then not, an integer string goes to
        // NumberUtils, and anything else or null gives false.
        return value?.let { text ->
            text.equals("true", true).takeIf { it }
                ?: text.equals("false", true).takeIf { it }?.not()
                ?: text.toIntOrNull()?.let(NumberUtils::toTrueOrFalseBoolean)
        } ?: false
    }

    @JvmStatic
    fun safeTrim(value: String?): String? = value?.trim()

    @JvmStatic
    fun fixNull(value: String?, fixValue: String): String {
        return value ?: fixValue
    }

}
