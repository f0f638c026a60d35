package com.zenvitec.buzzlib.insight.internal.data.source.event.local

import android.content.ContentValues
import android.database.Cursor
import com.zenvitec.buzzlib.insight.internal.data.model.event.EventEntity
import com.zenvitec.storage.BuzzDao
import com.zenvitec.storage.BuzzDatabase

class EventDao internal constructor(database: BuzzDatabase) : BuzzDao(database) {

    suspend fun insertAll(events: List<EventEntity>) {
        insertAll(TABLE, events.map { it.toContentValues() })
    }

    suspend fun count(): Int = rawQuery("SELECT COUNT(*) FROM $TABLE") { it.singleInt() }

    suspend fun countOlderThan(createdAt: Long): Int =
        rawQuery("SELECT COUNT(*) FROM $TABLE WHERE created_at < ?", arrayOf(createdAt.toString())) { it.singleInt() }

    suspend fun getEvents(limit: Int): List<EventEntity> =
        query(TABLE, orderBy = "id ASC", limit = limit.toString()) { cursor -> cursor.toEntities() }

    suspend fun deleteEvents(events: List<EventEntity>) {
        if (events.isEmpty()) return
        transaction {
            events.forEach { delete(TABLE, "id = ?", arrayOf(it.id.toString())) }
        }
    }

    suspend fun deleteOlderThan(createdAt: Long, limit: Int): Int =
        delete(
            TABLE,
            "id IN (SELECT id FROM $TABLE WHERE created_at < ? ORDER BY id ASC LIMIT ?)",
            arrayOf(createdAt.toString(), limit.toString()),
        )

    private fun EventEntity.toContentValues() = ContentValues().apply {
        put("unit_id", unitId)
        put("type", type)
        put("name", name)
        put("attributes", attributes)
        put("created_at", createdAt)
        put("event_id", eventId)
    }

    private fun Cursor.singleInt(): Int = if (moveToFirst()) getInt(0) else 0

    private fun Cursor.toEntities(): List<EventEntity> {
        val list = ArrayList<EventEntity>()
        while (moveToNext()) {
            list.add(
                EventEntity(
                    id = getInt(getColumnIndexOrThrow("id")),
                    unitId = getColumnIndexOrThrow("unit_id").let { if (isNull(it)) null else getLong(it) },
                    type = getString(getColumnIndexOrThrow("type")),
                    name = getString(getColumnIndexOrThrow("name")),
                    attributes = getString(getColumnIndexOrThrow("attributes")),
                    createdAt = getLong(getColumnIndexOrThrow("created_at")),
                    eventId = getString(getColumnIndexOrThrow("event_id")),
                ),
            )
        }
        return list
    }

    companion object {
        const val TABLE = "events"
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, unit_id INTEGER, " +
                "type TEXT, name TEXT, attributes TEXT, created_at INTEGER NOT NULL, event_id TEXT)"
    }
}
