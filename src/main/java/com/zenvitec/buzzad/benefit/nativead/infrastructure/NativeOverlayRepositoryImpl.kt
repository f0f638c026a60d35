package com.zenvitec.buzzad.benefit.nativead.infrastructure

import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.nativead.domain.NativeOverlayRepository

/** The overlay's close time and last click event, in the SDK's data store. */
class NativeOverlayRepositoryImpl(private val dataStore: DataStore) : NativeOverlayRepository {
    override fun loadLastClosedTimestamp(): Long = dataStore.get(KEY_LAST_CLOSED_TIMESTAMP, Long::class.javaObjectType) ?: 0L

    override fun saveLastClosedTimestamp(timestamp: Long) {
        dataStore.set(KEY_LAST_CLOSED_TIMESTAMP, timestamp)
    }

    override fun loadLastClickEvent(): PriorityContentClickEvent? =
        PriorityContentClickEvent.fromPayload(dataStore.get(KEY_LAST_CLICK_EVENT, String::class.java))

    override fun saveLastClickEvent(event: PriorityContentClickEvent) {
        dataStore.set(KEY_LAST_CLICK_EVENT, event.payload)
    }

    private companion object {
        const val KEY_LAST_CLOSED_TIMESTAMP = "native_overlay_last_closed_timestamp"
        const val KEY_LAST_CLICK_EVENT = "native_overlay_last_click_event"
    }
}
