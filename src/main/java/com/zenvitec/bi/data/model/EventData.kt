/*
 * Holds one recorded event as immutable data. A builder fills it field by field, and the event's
 * creation time in epoch milliseconds can be rendered as a UTC timestamp string.
 */
package com.zenvitec.bi.data.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class EventData(
    val id: Int,
    val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: String?,
    val createdAt: Long
) {

    fun getCreatedAtString(): String {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. For example, createdAt 0 gives "1970-01-01T00:00:00Z".
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(createdAt))
    }

    class Builder {
        var id: Int = 0
        var unitId: Long? = null
        var type: String? = null
        var name: String? = null
        var attributes: String? = null
        var createdAt: Long = 0

        fun id(value: Int): Builder {
            id = value
            // Setting the id also stamps createdAt with the current time, so createdAt() must be
            // called after id() to keep a custom value; called before, it gets overwritten.
            createdAt = System.currentTimeMillis()
            return this
        }

        fun unitId(value: Long?): Builder {
            // Zero is treated as no unit: unitId(0) stores null, while unitId(5) stores 5.
            unitId = if (value != null && value == 0L) null else value
            return this
        }

        fun type(value: String?): Builder {
            type = value
            return this
        }

        fun name(value: String?): Builder {
            name = value
            return this
        }

        fun attributes(value: String?): Builder {
            attributes = value
            return this
        }

        fun createdAt(value: Long): Builder {
            createdAt = value
            return this
        }

        /**
         * Fields that were never set keep their defaults: id 0, createdAt 0 and null for the rest.
         */
        fun build(): EventData =
            EventData(
                id,
                unitId,
                type,
                name,
                attributes,
                createdAt
            )
    }
}
