/*
 * Stores events on the device and uploads them in pages to a remote source. saveEvent writes each
 * event to local storage and to an in-memory buffer, then emits a signal on a shared flow. A
 * collector started in init flushes when the buffer is over its limit or five minutes have passed
 * since the last flush. A flush does nothing while the network blocker reports blocked. Otherwise
 * it deletes stale rows, then reads, maps and sends stored events page by page, deleting a page
 * when the server accepts any of it.
 */
package com.zenvitec.buzzlib.insight.internal.data

import androidx.annotation.VisibleForTesting

import com.zenvitec.buzzlib.insight.NetworkBlocker
import com.zenvitec.buzzlib.insight.internal.data.model.event.Event
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventDto
import com.zenvitec.buzzlib.insight.internal.data.model.mapper.EventDtoMapper
import com.zenvitec.buzzlib.insight.internal.data.model.mapper.EventEntityMapper
import com.zenvitec.buzzlib.insight.internal.data.source.event.EventsLocalDataSource
import com.zenvitec.buzzlib.insight.internal.data.source.event.EventsRemoteDataSource
import com.zenvitec.buzzlib.insight.internal.domain.repository.EventsRepository
import com.zenvitec.buzzlib.logger.BuzzLog

import java.util.concurrent.Executors

import kotlin.math.ceil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class EventsRepositoryImpl(
    private val appId: String,
    private val localEventsDataSource: EventsLocalDataSource,
    private val remoteEventsDataSource: EventsRemoteDataSource,
    private val eventEntityMapper: EventEntityMapper,
    private val eventDtoMapper: EventDtoMapper,
    private val networkBlocker: NetworkBlocker,
) : EventsRepository {
    companion object {
        /**
         * 60 × 5 × 1000 = 300000 ms, so a flush is due five minutes after the last one even with
         * few buffered events.
         */
        private const val EVENT_DEBOUNCE_TIMEOUT = 60L * 5L * 1000L
        /**
         * The check is strictly greater, so a size-based flush needs 1001 buffered events.
         */
        const val BUFFER_MAX_COUNT = 1000
        private const val TAG = "EventsRepositoryImpl"
    }

    enum class EventType {
        SaveEvent,
    }

    /**
     * No replay, so a signal emitted while nothing is collecting is lost; the next save repeats
     * the same check.
     */
    private val eventFlow = MutableSharedFlow<EventType>()
    /**
     * The one-thread dispatcher runs init, the collector and every saveEvent coroutine, so the
     * buffer and creationTime are never touched from two threads at once.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * Holds copies of events saved since the last flush; only its size is read.
     */
    private val buffer = ArrayList<EventDto>()

    /**
     * Start of the current window, set at construction and reset on each flush.
     */
    private var creationTime = System.currentTimeMillis()

    private val eventFlowCollector =
        FlowCollector<EventType> {
            // Example: 1001 buffered events flush at once; 20 buffered events flush once 300000 ms
            // have passed.
            val isOverTimeOrOverLimit =
                buffer.size > BUFFER_MAX_COUNT ||
                        (System.currentTimeMillis() - creationTime) >= EVENT_DEBOUNCE_TIMEOUT

            // With an empty buffer no flush happens and the window is not reset, however much time
            // has passed.
            if (buffer.isNotEmpty() && isOverTimeOrOverLimit) {
                creationTime = System.currentTimeMillis()
                // The buffered events are stored too: the sync sends the stored rows and keeps
                // those the server didn't take for a later sync.
                buffer.clear()
                syncEvents()
            }
        }

    init {
        // Launched once per instance; an exception is logged and ends collection for good.
        CoroutineScope(dispatcher).launch {
            try {
                subscribeEventProcessor()
            } catch (e: Exception) {
                BuzzLog.e(TAG, "subscribeEventProcessor error: $e")
            }
        }
    }

    private suspend fun subscribeEventProcessor() {
        BuzzLog.d(TAG, "subscribeEventProcessor")
        // Sends rows left over from earlier runs before waiting for signals.
        syncEvents()
        eventFlow.collect(eventFlowCollector)
    }

    private suspend fun syncEvents() {
        if (networkBlocker.isBlocked()) {
            return
        }

        // Stale rows are deleted before counting, so they are never sent.
        val staleEventsCount = localEventsDataSource.getStaleEventsCount()
        deleteStaleEvent(staleEventsCount)

        val eventsCount = localEventsDataSource.getEventsCount()
        if (eventsCount <= 0) {
            return
        }

        val step = localEventsDataSource.getEventQueryLimit()
        // Example: 250 events with a limit of 100 gives ceil(2.5) = 3 rounds.
        val repeatCount = ceil(eventsCount.toDouble() / step).toInt()
        repeat(repeatCount) {
            // No offset is passed, so each round reads whatever remains after the previous round's
            // deletes.
            val localEvents = localEventsDataSource.getEvents()

            val eventsToSave = mutableListOf<EventDto>()
            localEvents.forEach { eventEntity ->
                eventDtoMapper.transform(eventEntity)?.let { eventsToSave.add(it) }
            }
            val actualSavedEvents =
                remoteEventsDataSource.saveEvents(
                    appId,
                    eventsToSave,
                )

            // If the server accepts nothing, the whole page stays stored.
            if (actualSavedEvents.isNotEmpty()) {
                localEventsDataSource.deleteEvents(localEvents)
            }
        }
    }

    @VisibleForTesting
    suspend fun deleteStaleEvent(staleEventsCount: Int) {
        // Ceiling division: 250 stale rows with a limit of 100 gives 2 + 1 = 3 calls; 0 stale rows
        // gives none.
        var repeatCount = staleEventsCount / localEventsDataSource.getEventQueryLimit()
        if (staleEventsCount % localEventsDataSource.getEventQueryLimit() != 0) {
            ++repeatCount
        }
        repeat(repeatCount) {
            localEventsDataSource.deleteStaleEvents()
        }
    }

    override fun saveEvent(event: Event) {
        CoroutineScope(dispatcher).launch {
            // An event that maps to null is neither stored nor buffered, but the signal is still
            // emitted.
            eventEntityMapper.transform(event)?.let { eventEntity ->
                localEventsDataSource.saveEvents(listOf(eventEntity))
                // Counted once stored, so a due flush finds it among the stored rows.
                eventDtoMapper.transform(eventEntity)?.let { buffer.add(it) }
            }

            eventFlow.emit(EventType.SaveEvent)
        }
    }
}
