package com.zenvitec.buzzlib.insight.internal.data.source.event

import com.zenvitec.buzzlib.insight.internal.data.model.event.EventEntity

interface EventsLocalDataSource {
    suspend fun saveEvents(events: List<EventEntity>)

    suspend fun getEventsCount(): Int

    /**
     * Reads at most [getEventQueryLimit] events, oldest first.
     */
    suspend fun getEvents(): List<EventEntity>

    suspend fun deleteEvents(events: List<EventEntity>)

    suspend fun getStaleEventsCount(): Int

    /**
     * Deletes at most [getEventQueryLimit] stale events.
     */
    suspend fun deleteStaleEvents()

    fun getEventQueryLimit(): Int
}
