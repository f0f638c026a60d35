package com.zenvitec.buzzlib.insight.internal.domain.repository

import com.zenvitec.buzzlib.insight.internal.data.model.event.Event

interface EventsRepository {
    fun saveEvent(event: Event)
}
