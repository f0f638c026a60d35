package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.requestpostman.interfaces.NXPToyTokenUpdateEvent

/**
 * Lets parts of the SDK hear when the postman refreshes or drops a user's npToken.
 */
interface NXPToyTokenEventPublisher {
    fun addToyTokenUpdateEventObserver(observer: NXPToyTokenUpdateEvent): Boolean

    fun removeToyTokenUpdateEventObserver(observer: NXPToyTokenUpdateEvent): Boolean
}
