package com.zenvitec.buzzlib.eventbus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's in-process event bus. Callbacks given to [register] run on the publishing thread;
 * [subscribe] gives the events of one class as a Flow, to those collecting when it is published.
 */
object EventBus {
    fun interface EventCallback<T> {
        fun onEvent(event: T)
    }

    class EventSubscription internal constructor(private val entry: Entry<*>) {
        fun cancel() {
            entries.remove(entry)
        }
    }

    internal class Entry<T>(val type: Class<T>, val callback: EventCallback<T>) {
        fun deliver(event: Any) {
            if (type.isInstance(event)) callback.onEvent(type.cast(event))
        }
    }

    private val entries = CopyOnWriteArrayList<Entry<*>>()
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    @JvmStatic
    fun publish(event: Any) {
        entries.forEach { it.deliver(event) }
        events.tryEmit(event)
    }

    @JvmStatic
    fun <T> register(type: Class<T>, callback: EventCallback<T>): EventSubscription {
        val entry = Entry(type, callback)
        entries.add(entry)
        return EventSubscription(entry)
    }

    fun <T : Any> subscribe(type: Class<T>): Flow<T> = events.filterIsInstance(type.kotlin)
}
