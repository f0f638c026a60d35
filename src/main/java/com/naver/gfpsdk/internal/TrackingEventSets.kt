package com.naver.gfpsdk.internal

/**
 * The events that a request tells the ad server it reports, by the kinds of ads it asks for (the
 * ad call's "features"); the names are those of AdCallEventReporter's reports.
 */
object TrackingEventSets {
    @JvmField
    val BANNER: Set<String> = setOf("ackimp", "rendered", "viewable", "click", "mute", "attached")

    /** Added for a banner request that also asks for native ads. */
    @JvmField
    val BANNER_WITH_NATIVE: Set<String> = setOf("native_rendered", "native_viewable")

    @JvmField
    val NATIVE_SIMPLE: Set<String> = setOf("ackimp", "rendered", "viewable", "click", "mute", "attached", "native_simple")
}
