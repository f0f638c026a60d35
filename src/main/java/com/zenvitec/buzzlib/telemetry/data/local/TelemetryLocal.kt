package com.zenvitec.buzzlib.telemetry.data.local

import android.content.ContentValues
import android.database.Cursor
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryEvent
import com.zenvitec.storage.BuzzDao
import com.zenvitec.storage.BuzzDatabase

data class TelemetryEventEntity(
    val eventId: String,
    val type: String,
    val traceId: String,
    val timestamp: Long,
    val level: String,
    val metadataJson: String?,
)

interface TelemetryLocalDataSource {
    suspend fun saveEvents(events: Collection<TelemetryEvent>)

    suspend fun getEventsCount(fromTimestamp: Long): Int

    suspend fun getEvents(fromTimestamp: Long, limit: Int): List<TelemetryEventEntity>

    suspend fun deleteEventsByIds(eventIds: Collection<String>)

    suspend fun deleteEventsOlderThan(olderThan: Long, limit: Int)

    suspend fun getEventsCountOlderThan(olderThan: Long): Int

    fun toEvent(entity: TelemetryEventEntity): TelemetryEvent
}

/**
 * The telemetry table; it makes the table itself, since the database's create callback is empty.
 */
class TelemetryDao internal constructor(database: BuzzDatabase) : BuzzDao(database) {
    private suspend fun ensureTable() = execSQL(CREATE_TABLE)

    suspend fun insert(entities: List<TelemetryEventEntity>) {
        ensureTable()
        insertAll(TABLE, entities.map {
            ContentValues().apply {
                put("event_id", it.eventId)
                put("type", it.type)
                put("trace_id", it.traceId)
                put("timestamp", it.timestamp)
                put("level", it.level)
                put("metadata_json", it.metadataJson)
            }
        })
    }

    suspend fun getCountFrom(fromTimestamp: Long): Int {
        ensureTable()
        return rawQuery("SELECT COUNT(*) FROM $TABLE WHERE timestamp >= ?", arrayOf(fromTimestamp.toString())) { it.single() }
    }

    suspend fun getCountOlderThan(olderThan: Long): Int {
        ensureTable()
        return rawQuery("SELECT COUNT(*) FROM $TABLE WHERE timestamp < ?", arrayOf(olderThan.toString())) { it.single() }
    }

    suspend fun getEventsFrom(fromTimestamp: Long, limit: Int): List<TelemetryEventEntity> {
        ensureTable()
        return query(TABLE, selection = "timestamp >= ?", selectionArgs = arrayOf(fromTimestamp.toString()), orderBy = "timestamp ASC", limit = limit.toString()) { cursor ->
            val list = ArrayList<TelemetryEventEntity>()
            while (cursor.moveToNext()) {
                list.add(
                    TelemetryEventEntity(
                        eventId = cursor.getString(cursor.getColumnIndexOrThrow("event_id")),
                        type = cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        traceId = cursor.getString(cursor.getColumnIndexOrThrow("trace_id")),
                        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
                        level = cursor.getString(cursor.getColumnIndexOrThrow("level")),
                        metadataJson = cursor.getString(cursor.getColumnIndexOrThrow("metadata_json")),
                    ),
                )
            }
            list
        }
    }

    suspend fun deleteByEventIds(eventIds: Collection<String>) {
        ensureTable()
        transaction { eventIds.forEach { delete(TABLE, "event_id = ?", arrayOf(it)) } }
    }

    suspend fun deleteOlderThan(olderThan: Long, limit: Int) {
        ensureTable()
        delete(TABLE, "event_id IN (SELECT event_id FROM $TABLE WHERE timestamp < ? ORDER BY timestamp ASC LIMIT ?)", arrayOf(olderThan.toString(), limit.toString()))
    }

    private fun Cursor.single(): Int = if (moveToFirst()) getInt(0) else 0

    companion object {
        const val TABLE = "telemetry_events"
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS telemetry_events (event_id TEXT PRIMARY KEY NOT NULL, type TEXT NOT NULL, " +
                "trace_id TEXT NOT NULL, timestamp INTEGER NOT NULL, level TEXT NOT NULL, metadata_json TEXT)"
    }
}
