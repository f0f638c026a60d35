/*
 * Sends interstitial analytics events through BenefitBI for one unit id. Each event whose type and
 * name pair appears in eventClassDictionary also gets a class id and version. Callers choose
 * values from the nested enums, whose toString returns the key string that is sent.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.bi

import androidx.annotation.VisibleForTesting

import com.zenvitec.buzzad.benefit.BenefitBI

internal class BuzzInterstitialEventTracker(
    private val unitId: String,
) {
    enum class EventType(private val key: String) {
        INTERSTITIAL_SHOW("interstitial_show"),
        INTERSTITIAL_CLICK("interstitial_click");

        override fun toString(): String = key
    }

    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry");

        override fun toString(): String = key
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString(): String = key
    }

    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    /**
     * Lookups match EventClass by value equality. Both type values are listed with FEED_ENTRY, so
     * every current enum combination gets class attributes.
     */
    @VisibleForTesting
    val eventClassDictionary: Map<EventClass, EventClassInfo> =
        mapOf(
            EventClass(EventType.INTERSTITIAL_SHOW, EventName.FEED_ENTRY) to EventClassInfo("20c495dc-e9bb-428c-888c-80a836f94797", 1),
            EventClass(EventType.INTERSTITIAL_CLICK, EventName.FEED_ENTRY) to EventClassInfo("46230a10-a768-4cec-a944-f41a093b38de", 1),
        )

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
    ) {
        trackEvent(eventType = eventType, eventName = eventName, attributes = null)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any?>?,
    ) {
        val eventTypeString = eventType.toString()
        val eventNameString = eventName.toString()
        // The caller's attributes are copied into a fresh map, so the map that was passed in is
        // never modified.
        val attributesWithClass = mutableMapOf<String, Any?>()
        attributes?.let { attributesWithClass.putAll(it) }

        val eventClass = EventClass(eventType, eventName)
        // These keys are written after putAll, so they override caller values with the same names.
        // Example: INTERSTITIAL_SHOW with FEED_ENTRY and attributes {a=1} sends a=1,
        // event_class_id set to the listed id, and event_class_version=1.
        eventClassDictionary[eventClass]?.let { info ->
            attributesWithClass[EventAttributeKey.EVENT_CLASS_ID.toString()] = info.uuid
            attributesWithClass[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = info.version
        }

        // An empty map is sent as null. That happens only when there is no dictionary match and
        // the caller's attributes are null or empty.
        BenefitBI.trackEvent(
            unitId,
            eventTypeString,
            eventNameString,
            if (attributesWithClass.isEmpty()) null else attributesWithClass,
        )
    }
}
