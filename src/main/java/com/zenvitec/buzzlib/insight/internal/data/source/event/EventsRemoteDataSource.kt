package com.zenvitec.buzzlib.insight.internal.data.source.event

import com.zenvitec.buzzlib.insight.internal.data.model.event.EventDto

interface EventsRemoteDataSource {
    /**
     * Sends [events]; returns those the server took, an empty list when the sending failed.
     */
    suspend fun saveEvents(appId: String, events: List<EventDto>): List<EventDto>
}
