package com.zenvitec.buzzlib.insight.internal.data.model.mapper

import com.zenvitec.buzzlib.insight.internal.data.model.event.EventDto
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventEntity

class EventDtoMapper {
    fun transform(entity: EventEntity): EventDto? {
        if (entity.type == null || entity.name == null) return null
        return EventDto(
            unitId = entity.unitId,
            type = entity.type,
            name = entity.name,
            createdAt = entity.getCreatedAtString(),
            attributes = entity.attributes,
            eventId = entity.eventId,
        )
    }
}
