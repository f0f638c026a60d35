package com.callalin.datasdk.util

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object NPAConvertUtil {
    private val gson = GsonBuilder().serializeNulls().create()

    /**
     * A log's createdate: UTC, millisecond precision, e.g. 0 gives "1970-01-01 00:00:00.000".
     */
    @JvmStatic
    fun convertToTimeString(timeMillis: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(timeMillis))
    }

    /**
     * One JSON object; null values are kept as JSON nulls.
     */
    @JvmStatic
    fun convertMapToString(map: Map<*, *>): String {
        return gson.toJson(map)
    }

    /**
     * A JSON array of objects; null when the text is no such array.
     */
    @JvmStatic
    fun fromListJson(json: String?): List<Map<String, Any?>>? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, object : TypeToken<List<Map<String, Any?>>>() {}.type)
        } catch (e: Exception) {
            NXDLogger.e("fromListJson failed : $e")
            null
        }
    }
}
