/*
 * Reads, counts, saves and deletes stored events, including stale ones. The repository uses one
 * implementation for local storage and another for remote storage.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.EventData
import io.reactivex.Completable
import io.reactivex.Single

internal interface EventsDataSource {

    val eventQueryLimit: Int

    val eventsCount: Single<Int>

    val staleEventsCount: Single<Int>

    /**
     * Emits the events that were saved. The repository deletes exactly these from local storage
     * after a remote save.
     */
    fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>>

    val events: Single<List<EventData>>

    fun deleteEvents(events: Collection<EventData>): Completable

    fun deleteStaleEvents(): Completable

    interface OnEventsSavedListener {

        fun onEventsSaved(events: Collection<EventData>)

        fun onFailure(throwable: Throwable)
    }
}
