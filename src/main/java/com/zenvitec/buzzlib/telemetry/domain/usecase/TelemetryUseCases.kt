package com.zenvitec.buzzlib.telemetry.domain.usecase

import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBaseMetadata
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEvent
import com.zenvitec.buzzlib.telemetry.domain.repository.TelemetryRepository

/** Telemetry kept for at most this long unsent. */
internal const val TELEMETRY_RETENTION_MILLIS = 3L * 24 * 60 * 60 * 1000

/** Events read, sent or deleted at a time. */
internal const val TELEMETRY_BATCH_SIZE = 100

class SaveTelemetryEventUseCase(private val telemetryRepository: TelemetryRepository) {
    suspend operator fun invoke(event: TelemetryEvent) = telemetryRepository.saveEvent(event)
}

/**
 * Deletes the events older than the retention period, a batch at a time.
 */
class CleanupStaleEventsUseCase(private val telemetryRepository: TelemetryRepository) {
    suspend operator fun invoke() {
        val olderThan = System.currentTimeMillis() - TELEMETRY_RETENTION_MILLIS
        while (telemetryRepository.getEventsCountOlderThan(olderThan) > 0) {
            telemetryRepository.deleteEventsOlderThan(olderThan, TELEMETRY_BATCH_SIZE)
        }
    }
}

/**
 * Sends the kept events in batches, deleting each batch once the server took it; stops at the
 * first failure, which it returns (the events stay for the next try).
 */
class SendTelemetryEventsUseCase(
    private val telemetryRepository: TelemetryRepository,
    private val baseMetadata: TelemetryBaseMetadata,
) {
    suspend operator fun invoke(): Result<Unit> {
        val from = System.currentTimeMillis() - TELEMETRY_RETENTION_MILLIS
        while (telemetryRepository.getEventsCount(from) > 0) {
            val events = telemetryRepository.getEvents(from, TELEMETRY_BATCH_SIZE)
            if (events.isEmpty()) break
            val result = telemetryRepository.sendEvents(events, baseMetadata)
            if (result.isFailure) return result
            telemetryRepository.deleteEvents(events)
        }
        return Result.success(Unit)
    }
}
