/*
 * Keeps close callbacks keyed by generated ids: registerCallback stores one and returns its id,
 * and postCallback delivers a result to it once and then drops it.
 */
package com.zenrovel.cashblock.unit.cashbox.base

import android.os.SystemClock
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxClose

object CashBoxEventBus {

    private val eventBusContainer: HashMap<Long, ICashBoxClose> = hashMapOf()

    private var lastEventId: Long = 0L

    fun postCallback(eventId: Long, boxId: String, completed: Boolean) {
        // An unknown or already-posted id finds nothing and is ignored.
        eventBusContainer[eventId]?.onClosed(boxId = boxId, exited = completed)
        unregisterCallback(eventId = eventId)
    }

    fun registerCallback(callback: ICashBoxClose): Long {
        // The id is the elapsed-realtime millisecond at registration, moved past the last id handed out.
        val eventId: Long = maxOf(SystemClock.elapsedRealtime(), lastEventId + 1)
        // Storing the id keeps the next one strictly larger; for example, two registrations at
        // 5000 ms get 5000 and 5001.
        lastEventId = eventId
        eventBusContainer[eventId] = callback
        return eventId
    }

    private fun unregisterCallback(eventId: Long): ICashBoxClose? {
        return eventBusContainer.remove(key = eventId)
    }

    fun clearCallbacks() {
        eventBusContainer.clear()
    }

}
