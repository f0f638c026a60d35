package com.zenrovel.cashblock.domain.support.extension

import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs block for each object element of the array, in order; other elements are skipped.
 */
inline fun JSONArray.until(block: (JSONObject) -> Unit) {
    for (i in 0 until length()) {
        optJSONObject(i)?.let(block)
    }
}

/**
 * The value under key as text; a missing key or null gives "".
 */
fun JSONObject.toStringValue(key: String): String = if (isNull(key)) "" else optString(key, "")

/**
 * The value under key as an Int; a missing key, null or non-number gives 0.
 */
fun JSONObject.toIntValue(key: String): Int = optInt(key, 0)
