package com.zenvitec.bi.data.repository.event

import com.zenvitec.Single
import com.zenvitec.al0
import com.zenvitec.bi.data.model.EventData

internal interface EventsDataSource {

    /**
     * This must be non-zero, because the repository divides event counts by it to size pages.
     */
    val eventQueryLimit: Int

    val eventsCount: Single<Int>

    val staleEventsCount: Single<Int>

    fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>>

    val events: Single<List<EventData>>

    fun deleteEvents(events: Collection<EventData>): al0

    fun deleteStaleEvents(): al0

    interface OnEventsSavedListener {

        fun onEventsSaved(events: Collection<EventData>)

        fun onFailure(throwable: Throwable)
    }
}
