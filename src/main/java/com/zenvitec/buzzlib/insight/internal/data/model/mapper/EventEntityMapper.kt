package com.zenvitec.buzzlib.insight.internal.data.model.mapper

import com.google.gson.Gson
import com.zenvitec.buzzlib.insight.internal.data.model.event.Event
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventEntity

/**
 * An event with no type or name can't be stored and maps to null.
 */
class EventEntityMapper {
    private val gson = Gson()

    fun transform(event: Event): EventEntity? {
        val type = event.type ?: return null
        val name = event.name ?: return null
        return EventEntity.Builder()
            .unitId(event.unitId)
            .type(type)
            .name(name)
            .attributes(event.attributes?.let { gson.toJson(it) })
            .createdAt(event.createdAt)
            .eventId(event.eventId)
            .build()
    }
}
