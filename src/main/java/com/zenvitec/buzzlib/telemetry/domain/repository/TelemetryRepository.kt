package com.zenvitec.buzzlib.telemetry.domain.repository

import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBaseMetadata
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEvent

interface TelemetryRepository {
    suspend fun saveEvent(event: TelemetryEvent)

    suspend fun getEvents(fromTimestamp: Long, limit: Int): List<TelemetryEvent>

    suspend fun getEventsCount(fromTimestamp: Long): Int

    suspend fun getEventsCountOlderThan(olderThan: Long): Int

    suspend fun deleteEventsOlderThan(olderThan: Long, limit: Int)

    suspend fun sendEvents(events: List<TelemetryEvent>, baseMetadata: TelemetryBaseMetadata): Result<Unit>

    suspend fun deleteEvents(events: Collection<TelemetryEvent>)
}
