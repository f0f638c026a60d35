package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzlib.eventbus.EventBus

/** The event-bus subscriptions of attached native ad views, by their listener. */
object NativeAdEventManager {
    @JvmField
    val subscriptions: MutableMap<NativeAdInternalEventListener, EventBus.EventSubscription> = HashMap()

    /** Published when the ad of [adId] changed. */
    class AdDataChangedEvent {
        var adId: Int = 0
    }
}
