/*
 * Immutable event record that can only be made through its nested Builder. The Builder stamps
 * createdAt with its own creation time unless createdAt() overrides it, and build() adds a fresh
 * random UUID as eventId.
 */
package com.zenvitec.buzzlib.insight.internal.data.model.event

import java.util.UUID

class Event private constructor(
    val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: Map<String, Any>?,
    val createdAt: Long,
    val eventId: String
) {
    class Builder {
        private var unitId: Long? = null
        private var type: String? = null
        private var name: String? = null
        private var attributes: Map<String, Any>? = null
        /**
         * The default comes from when the builder is made, not when build() runs.
         */
        private var createdAt: Long = System.currentTimeMillis()

        fun unitId(unitId: Long?) = apply { this.unitId = unitId }
        fun type(type: String) = apply { this.type = type }
        fun name(name: String) = apply { this.name = name }
        fun attributes(attributes: Map<String, Any>?) = apply { this.attributes = attributes }
        fun createdAt(createdAt: Long) = apply { this.createdAt = createdAt }

        fun build(): Event {
            // A new UUID is drawn on every call, so building twice from one builder yields two
            // distinct eventIds.
            val uuid = UUID.randomUUID().toString()
            return Event(
                unitId,
                type,
                name,
                attributes,
                createdAt,
                uuid
            )
        }
    }
}
