/*
 * Buffers telemetry events in local storage and uploads them through the remote source. Events are
 * saved one at a time and read back in pages starting from a timestamp. They are sent as one batch
 * with shared base metadata and can then be deleted by id. Count and delete by age support pruning
 * old events.
 */
package com.zenvitec.buzzlib.telemetry.data.repository

import com.zenvitec.buzzlib.telemetry.data.local.TelemetryLocalDataSource
import com.zenvitec.buzzlib.telemetry.data.remote.TelemetryRemoteDataSource
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBaseMetadata
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBatch
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEvent
import com.zenvitec.buzzlib.telemetry.domain.repository.TelemetryRepository

/**
 * Coordinates Telemetry local and remote sources.
 */
class TelemetryRepositoryImpl(
    private val localDataSource: TelemetryLocalDataSource,
    private val remoteDataSource: TelemetryRemoteDataSource,
) : TelemetryRepository {
    override suspend fun saveEvent(event: TelemetryEvent) {
        // Wraps the single event in a list so the local source's batch save is reused.
        localDataSource.saveEvents(listOf(event))
    }

    override suspend fun getEvents(
        fromTimestamp: Long,
        limit: Int,
    ): List<TelemetryEvent> =
        localDataSource.getEvents(fromTimestamp, limit).map(localDataSource::toEvent)

    override suspend fun getEventsCount(fromTimestamp: Long): Int =
        localDataSource.getEventsCount(fromTimestamp)

    override suspend fun getEventsCountOlderThan(olderThan: Long): Int =
        localDataSource.getEventsCountOlderThan(olderThan)

    override suspend fun deleteEventsOlderThan(
        olderThan: Long,
        limit: Int,
    ) {
        localDataSource.deleteEventsOlderThan(olderThan, limit)
    }

    override suspend fun sendEvents(
        events: List<TelemetryEvent>,
        baseMetadata: TelemetryBaseMetadata,
    ): Result<Unit> {
        // An empty list returns success right away, without a network call.
        if (events.isEmpty()) return Result.success(Unit)
        return remoteDataSource.sendTelemetry(TelemetryBatch(events, baseMetadata))
    }

    override suspend fun deleteEvents(events: Collection<TelemetryEvent>) {
        val ids = events.map { it.id }
        // An empty collection skips the local delete call entirely.
        if (ids.isNotEmpty()) localDataSource.deleteEventsByIds(ids)
    }
}
