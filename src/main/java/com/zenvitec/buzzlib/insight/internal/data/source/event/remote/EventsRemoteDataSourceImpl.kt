package com.zenvitec.buzzlib.insight.internal.data.source.event.remote

import com.zenvitec.buzzlib.insight.ParamsBuilder
import com.zenvitec.buzzlib.insight.internal.data.filter.EventFilter
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventDto
import com.zenvitec.buzzlib.insight.internal.data.source.event.EventsRemoteDataSource
import com.zenvitec.buzzlib.logger.BuzzLog
import retrofit2.Retrofit

/**
 * Posts batches of events; the answer's event_type_filter replaces the shared [EventFilter].
 */
internal class EventsRemoteDataSourceImpl(
    private val paramsBuilder: ParamsBuilder,
    private val eventFilter: EventFilter,
    retrofit: Retrofit,
) : EventsRemoteDataSource {
    private val eventsApi = retrofit.create(EventsApi::class.java)

    override suspend fun saveEvents(appId: String, events: List<EventDto>): List<EventDto> {
        val toSend = events.filterNot { eventFilter.isFiltered(it.type) }
        if (toSend.isEmpty()) return events
        return try {
            val response = eventsApi.saveEvents(EventsRequest(appId, paramsBuilder.version, paramsBuilder.build(), toSend))
            eventFilter.update(response.eventTypeFilter)
            events
        } catch (e: Exception) {
            BuzzLog.w(TAG, "Failed to send events", e)
            emptyList()
        }
    }

    companion object {
        private const val TAG = "EventsRemoteDataSource"
    }
}
