/*
 * Stored row form of an event, with attributes kept as a string and createdAt as epoch millis. It
 * is made through a Builder that normalises unitId and always sets id to 0, and it can render
 * createdAt as a UTC timestamp string.
 */
package com.zenvitec.buzzlib.insight.internal.data.model.event

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class EventEntity(
    val id: Int,
    val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: String?,
    val createdAt: Long,
    val eventId: String?,
) {
    class Builder {
        private var unitId: Long? = null
        private var type: String? = null
        private var name: String? = null
        private var attributes: String? = null
        /**
         * If createdAt is never set, it stays 0, the epoch.
         */
        private var createdAt: Long = 0L
        private var eventId: String? = null

        /**
         * Treats 0 the same as null, so an entity never holds unitId 0.
         */
        fun unitId(unitId: Long?) = apply {
            if (unitId == null || unitId == 0L) {
                this.unitId = null
            } else {
                this.unitId = unitId
            }
        }

        fun type(type: String?) = apply { this.type = type }

        fun name(name: String?) = apply { this.name = name }

        fun attributes(attributes: String?) = apply { this.attributes = attributes }

        fun createdAt(createdAt: Long) = apply { this.createdAt = createdAt }

        fun eventId(eventId: String?) = apply { this.eventId = eventId }


        /**
         * The id is always 0 here, whatever was built before.
         */
        fun build(): EventEntity {
            return EventEntity(
                id = 0,
                unitId = unitId,
                type = type,
                name = name,
                attributes = attributes,
                createdAt = createdAt,
                eventId = eventId
            )
        }
    }

    /**
     * Formats to the second in UTC; for example, 0 becomes 1970-01-01T00:00:00Z. A new formatter
     * is made per call, so no SimpleDateFormat instance is shared.
     */
    fun getCreatedAtString(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(createdAt))
    }
}
