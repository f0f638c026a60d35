/*
 * Passes token update and delete events on to registered observers. The object is itself an
 * NXPToyTokenUpdateEvent, so a source calls onUpdateToken or onDeleteToken here. Each observer
 * then gets the same guid and token, in registration order.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core.requestpostman.interfaces.NXPToyTokenUpdateEvent
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPToyTokenEventPublisher
import java.util.concurrent.CopyOnWriteArrayList

object NXPToyTokenEventPublisherImpl : NXPToyTokenEventPublisher, NXPToyTokenUpdateEvent {

    /**
     * Copy-on-write lets an observer add or remove itself during a notification loop. The running
     * loop keeps iterating the snapshot taken when it began.
     */
    private val mutableTokenUpdateEventObservers: MutableList<NXPToyTokenUpdateEvent> by lazy {
        CopyOnWriteArrayList<NXPToyTokenUpdateEvent>()
    }

    override fun addToyTokenUpdateEventObserver(observer: NXPToyTokenUpdateEvent): Boolean {
        // A duplicate registration returns false, so an observer is notified once per event.
        if (mutableTokenUpdateEventObservers.contains(observer)) {
            return false
        }
        return mutableTokenUpdateEventObservers.add(observer)
    }

    override fun onDeleteToken(guid: String?, npToken: String) {
        ToyLog.dd("onDeleteToken guid = $guid")
        for (observer in mutableTokenUpdateEventObservers) {
            observer.onDeleteToken(guid, npToken)
        }
    }

    override fun onUpdateToken(guid: String?, npToken: String) {
        ToyLog.dd("onUpdateToken guid = $guid")
        for (observer in mutableTokenUpdateEventObservers) {
            observer.onUpdateToken(guid, npToken)
        }
    }

    override fun removeToyTokenUpdateEventObserver(observer: NXPToyTokenUpdateEvent) =
        mutableTokenUpdateEventObservers.remove(observer)
}
