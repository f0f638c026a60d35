package com.zenvitec.bi.data.model.mapper

import com.google.gson.Gson
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.entity.Event

/**
 * An event with no type or name can't be stored and maps to null. The id stays 0 until the local
 * store assigns one.
 */
class EventDataEntityMapper {
    private val gson = Gson()

    fun transform(event: Event): EventData? {
        val type = event.type ?: return null
        val name = event.name ?: return null
        return EventData.Builder()
            .id(0)
            .unitId(event.unitId)
            .type(type)
            .name(name)
            .attributes(event.attributes?.let { gson.toJson(it) })
            .createdAt(event.createdAt)
            .build()
    }
}
