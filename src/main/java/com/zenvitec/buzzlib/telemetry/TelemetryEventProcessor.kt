package com.zenvitec.buzzlib.telemetry

import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEvent
import com.zenvitec.buzzlib.telemetry.domain.usecase.CleanupStaleEventsUseCase
import com.zenvitec.buzzlib.telemetry.domain.usecase.SaveTelemetryEventUseCase
import com.zenvitec.buzzlib.telemetry.domain.usecase.SendTelemetryEventsUseCase
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Class to process and send telemetry events as a batch.
 *
 * Events are grouped and sent when at least 1000 events have occurred or 10 minutes have elapsed
 * since the last send.
 */
class TelemetryEventProcessor(
    private val cleanupStaleEventsUseCase: CleanupStaleEventsUseCase,
    private val sendTelemetryEventsUseCase: SendTelemetryEventsUseCase,
    private val saveTelemetryEventUseCase: SaveTelemetryEventUseCase,
) {
    /**
     * No replay or buffer, so emit waits until the collector takes each signal, and a signal
     * emitted while nothing is collecting is not counted, though its event is still saved.
     */
    private val eventFlow = MutableSharedFlow<Unit>()
    private var eventCount = 0

    // Single worker thread, so events are saved and processed one at a time
    private val dispatcher =
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Set at construction, so the first time-based send comes no earlier than 10 minutes after
     * this object is created.
     */
    private var lastFlushTime = System.currentTimeMillis()

    companion object {
        private const val TAG = "TelemetryEventProcessor"
    }

    init {
        subscribeEventProcessor()
    }

    /**
     * Subscribe to event processor.
     *
     * Keeps track of the number of events and sends them in batches when thresholds are met.
     */
    private fun subscribeEventProcessor() {
        CoroutineScope(dispatcher).launch {
            try {
                // Process pending events once on start
                processEvents()

                // The time threshold is only checked when an event arrives, so an idle period
                // sends nothing until the next saveEvent.
                eventFlow.collect {
                    eventCount++
                    val timeSinceLastFlush = System.currentTimeMillis() - lastFlushTime

                    // Send when at least 1000 events OR 10 minutes since last send
                    if (eventCount >= 1000 || timeSinceLastFlush >= 10 * 60 * 1000) {
                        processEvents()
                        // The counter and timer reset whether the send succeeded or failed.
                        eventCount = 0
                        lastFlushTime = System.currentTimeMillis()
                    }
                }
            } catch (e: Exception) {
                // Any exception here ends collection, and no later event triggers a send.
                BuzzLog.e(TAG, "subscribeEventProcessor error: $e")
            }
        }
    }

    /**
     * Process all telemetry events.
     *
     * Performs the following steps:
     * 1. Clean up stale events
     * 2. Send all events as a batch
     */
    private suspend fun processEvents() {
        try {
            // 1. Clean up stale events
            cleanupStaleEventsUseCase()

            // 2. Send as batch
            val result = sendTelemetryEventsUseCase()

            result.onFailure {
                BuzzLog.e(TAG, "Failed to send telemetry events: $it")
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "processEvents error: $e")
        }
    }

    /**
     * Save telemetry event.
     *
     * @param event the telemetry event to save
     */
    fun saveEvent(event: TelemetryEvent) {
        CoroutineScope(dispatcher).launch {
            try {
                saveTelemetryEventUseCase(event)
                // Saved before signalling, so a triggered send includes this event.
                eventFlow.emit(Unit)
            } catch (e: Exception) {
                BuzzLog.e(TAG, "saveEvent error: $e")
            }
        }
    }
}
