/*
 * Converts telemetry events to database rows and back, storing each event's optional metadata as
 * one JSON string. On save, saveEvents builds a JsonObject per event, with nested objects for
 * breadcrumb, error and network context, scalar properties for the rest and the extra fields last.
 * It then inserts the whole batch through the DAO. On read, toEvent parses that string back. Every
 * DAO call goes through runGuarded, so a locked database makes writes do nothing and makes reads
 * return 0 or an empty list.
 */
package com.zenvitec.buzzlib.telemetry.data.local

import android.database.sqlite.SQLiteDatabaseLockedException
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBreadcrumb
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryErrorContext
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEvent
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEventMetadata
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryLogLevel
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryNetworkContext
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryOutcome
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Date
import java.util.UUID

internal class TelemetryLocalDataSourceImpl(
    private val dao: TelemetryDao,
) : TelemetryLocalDataSource {
    /**
     * Used only for parsing in toEvent; serialization relies on JsonObject.toString instead.
     */
    private val gson = Gson()

    /**
     * Catches only SQLiteDatabaseLockedException and turns it into null; any other exception from
     * the block still reaches the caller.
     */
    private suspend fun <T> runGuarded(block: suspend () -> T): T? =
        try {
            block()
        } catch (_: SQLiteDatabaseLockedException) {
            null
        }

    override suspend fun saveEvents(events: Collection<TelemetryEvent>) {
        val entities =
            events.map { event ->
                val metadataJson =
                    event.metadata?.let { metadata ->
                        JsonObject().apply {
                            // Each nested object is written only when present, so a missing key on
                            // read means the field was null when saved.
                            metadata.breadcrumb?.let { breadcrumb ->
                                val breadcrumbJson =
                                    JsonObject().apply {
                                        addProperty("filePath", breadcrumb.filePath)
                                        addProperty("line", breadcrumb.line)
                                        addProperty("function", breadcrumb.function)
                                    }
                                add("breadcrumb", breadcrumbJson)
                            }
                            // Stored by enum constant name so TelemetryOutcome.valueOf can restore
                            // it; a stored name with no matching constant makes the whole metadata
                            // parse fail.
                            metadata.outcome?.let { addProperty("outcome", it.name) }
                            metadata.error?.let { error ->
                                val errorJson =
                                    JsonObject().apply {
                                        addProperty("code", error.code)
                                        addProperty("message", error.message)
                                    }
                                add("error", errorJson)
                            }
                            metadata.networkContext?.let { networkContext ->
                                val networkJson =
                                    JsonObject().apply {
                                        addProperty("url", networkContext.url)
                                        addProperty("method", networkContext.method)
                                        // Omitted when null, which matches the nullable
                                        // get("statusCode")?.asInt on read.
                                        networkContext.statusCode?.let { addProperty("statusCode", it) }
                                    }
                                add("networkContext", networkJson)
                            }
                            metadata.unitId?.let { addProperty("unitId", it) }
                            // Add additional fields not covered by specific properties
                            metadata.allAdditionalFields.forEach { (key, value) ->
                                addProperty(key, value)
                            }
                        }.toString()
                    }

                // traceId is kept as text, timestamp as epoch milliseconds and level as the enum
                // name; toEvent reverses each conversion.
                TelemetryEventEntity(
                    eventId = event.id,
                    type = event.type,
                    traceId = event.traceId.toString(),
                    timestamp = event.timestamp.time,
                    level = event.level.name,
                    metadataJson = metadataJson,
                )
            }
        // Mapping happens before the guard, so JSON building errors are not caught; a locked
        // database drops the whole batch without any error.
        runGuarded {
            dao.insert(entities)
        }
    }

    override suspend fun getEventsCount(fromTimestamp: Long): Int {
        // A locked database gives 0, which callers cannot tell apart from having no events.
        return runGuarded {
            dao.getCountFrom(fromTimestamp)
        } ?: 0
    }

    override suspend fun getEvents(
        fromTimestamp: Long,
        limit: Int,
    ): List<TelemetryEventEntity> {
        // A locked database gives an empty list rather than an error.
        return runGuarded {
            dao.getEventsFrom(fromTimestamp = fromTimestamp, limit = limit)
        } ?: emptyList()
    }

    override suspend fun deleteEventsByIds(eventIds: Collection<String>) {
        runGuarded {
            dao.deleteByEventIds(eventIds)
        }
    }

    override suspend fun deleteEventsOlderThan(
        olderThan: Long,
        limit: Int,
    ) {
        // limit is handed unchanged to the DAO, which decides how many old rows one call removes.
        runGuarded {
            dao.deleteOlderThan(olderThan = olderThan, limit = limit)
        }
    }

    override suspend fun getEventsCountOlderThan(olderThan: Long): Int {
        return runGuarded {
            dao.getCountOlderThan(olderThan)
        } ?: 0
    }

    /**
     * Not suspending and touches no DAO, so it only decodes a row already loaded.
     */
    override fun toEvent(entity: TelemetryEventEntity): TelemetryEvent {
        val metadata =
            entity.metadataJson?.let { json ->
                try {
                    val jsonObject = gson.fromJson(json, JsonObject::class.java)

                    val breadcrumb =
                        jsonObject.getAsJsonObject("breadcrumb")?.let { breadcrumbJson ->
                            TelemetryBreadcrumb(
                                filePath = breadcrumbJson.get("filePath").asString,
                                line = breadcrumbJson.get("line").asInt,
                                function = breadcrumbJson.get("function").asString,
                            )
                        }
                    val outcome =
                        jsonObject.get("outcome")?.asString?.let { TelemetryOutcome.valueOf(it) }
                    val errorContext =
                        jsonObject.getAsJsonObject("error")?.let { errorJson ->
                            TelemetryErrorContext(
                                code = errorJson.get("code").asString,
                                message = errorJson.get("message").asString,
                            )
                        }
                    val networkContext =
                        jsonObject.getAsJsonObject("networkContext")?.let { networkContextJson ->
                            TelemetryNetworkContext(
                                url = networkContextJson.get("url").asString,
                                method = networkContextJson.get("method").asString,
                                statusCode = networkContextJson.get("statusCode")?.asInt,
                            )
                        }
                    val unitId = jsonObject.get("unitId")?.asString

                    val metadata =
                        TelemetryEventMetadata(
                            breadcrumb = breadcrumb,
                            outcome = outcome,
                            error = errorContext,
                            networkContext = networkContext,
                            unitId = unitId,
                        )

                    // Parse additional fields
                    val specificFields = setOf("breadcrumb", "outcome", "error", "networkContext", "unitId")
                    // Restores only string primitives. For example,
                    // {"unitId":"u1","screen":"home","count":3} brings back screen but not count,
                    // and unitId is skipped because it is already a named field.
                    jsonObject.entrySet().forEach { (key, value) ->
                        if (key !in specificFields && value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                            metadata[key] = value.asString
                        }
                    }

                    metadata
                } catch (e: Exception) {
                    null
                }
            }

        // UUID.fromString and TelemetryLogLevel.valueOf run outside the try, so a malformed
        // traceId or an unknown level throws IllegalArgumentException to the caller.
        return TelemetryEvent(
            id = entity.eventId,
            type = entity.type,
            traceId = UUID.fromString(entity.traceId),
            timestamp = Date(entity.timestamp),
            level = TelemetryLogLevel.valueOf(entity.level),
            metadata = metadata,
        )
    }
}
