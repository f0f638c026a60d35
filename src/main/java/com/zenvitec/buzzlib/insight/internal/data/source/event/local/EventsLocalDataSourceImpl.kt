package com.zenvitec.buzzlib.insight.internal.data.source.event.local

import com.zenvitec.buzzlib.insight.internal.data.filter.EventFilter
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventEntity
import com.zenvitec.buzzlib.insight.internal.data.source.event.EventsLocalDataSource

/**
 * Keeps BI events until they are sent; events older than [STALE_PERIOD_MILLIS] count as stale.
 */
internal class EventsLocalDataSourceImpl(
    private val eventDao: EventDao,
    private val eventFilter: EventFilter,
) : EventsLocalDataSource {

    override suspend fun saveEvents(events: List<EventEntity>) {
        eventDao.insertAll(events.filterNot { eventFilter.isFiltered(it.type) })
    }

    override suspend fun getEventsCount(): Int = eventDao.count()

    override suspend fun getEvents(): List<EventEntity> = eventDao.getEvents(getEventQueryLimit())

    override suspend fun deleteEvents(events: List<EventEntity>) {
        eventDao.deleteEvents(events)
    }

    override suspend fun getStaleEventsCount(): Int = eventDao.countOlderThan(staleBefore())

    override suspend fun deleteStaleEvents() {
        eventDao.deleteOlderThan(staleBefore(), getEventQueryLimit())
    }

    override fun getEventQueryLimit(): Int = EVENT_QUERY_LIMIT

    private fun staleBefore() = System.currentTimeMillis() - STALE_PERIOD_MILLIS

    companion object {
        private const val EVENT_QUERY_LIMIT = 100
        private const val STALE_PERIOD_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}
