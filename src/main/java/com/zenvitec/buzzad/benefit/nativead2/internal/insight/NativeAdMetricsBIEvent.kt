/*
 * Turns a NativeAdMetrics snapshot into one flat attribute map and hands it to BenefitBI as a
 * native_insight / user_behavior event. The event class id and version come from a table keyed by
 * event type and name. Per-type counters are expanded into one attribute for each ad type in a
 * fixed list.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.insight

import com.zenvitec.buzzad.benefit.BenefitBI

internal object NativeAdMetricsBIEvent {

    enum class EventType(private val key: String) {
        NATIVE_INSIGHT("native_insight");

        /**
         * The wire key is what goes into the event and attribute strings, so renaming the constant
         * does not change what is sent.
         */
        override fun toString(): String = key
    }

    enum class EventName(private val key: String) {
        USER_BEHAVIOR("user_behavior");

        override fun toString(): String = key
    }

    data class EventClass(val eventType: EventType, val eventName: EventName)

    data class EventClassInfo(val uuid: String, val version: Int)

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString(): String = key
    }

    /**
     * The key is a data class, so the fresh EventClass built in trackEvent finds this entry by
     * value equality.
     */
    private val classInfoByEvent: Map<EventClass, EventClassInfo> = mapOf(
        EventClass(EventType.NATIVE_INSIGHT, EventName.USER_BEHAVIOR)
                to EventClassInfo("1f407f55-6366-4ba5-b9e3-f8bef8fdc079", 1),
    )

    /**
     * Counts stored under any type key not in this list are left out of the event.
     */
    private val adTypes = listOf("cpm", "cpc", "cpa", "cpv", "cpy")

    fun trackEvent(unitId: String, metrics: NativeAdMetrics) {
        // A missing entry would make both class attributes null rather than throw.
        val info = classInfoByEvent[EventClass(EventType.NATIVE_INSIGHT, EventName.USER_BEHAVIOR)]
        val attributes = mutableMapOf<String, Any?>(
            EventAttributeKey.EVENT_CLASS_ID.toString() to info?.uuid,
            EventAttributeKey.EVENT_CLASS_VERSION.toString() to info?.version,
            "collection_duration_days" to metrics.collectionDurationDays,
            "native_ad_request_count" to metrics.requestCount,
            "native_ad_allocation_count" to metrics.allocationCount,
            "native_ad_impression_count" to metrics.impressionCount,
            "native_ad_click_count" to metrics.clickCount,
        )

        // Absent types are sent as 0, so every event carries all 15 per-type keys, from 5 types
        // times 3 counters.
        for (type in adTypes) {
            attributes["native_ad_allocation_count_$type"] = metrics.allocationCountByType[type] ?: 0
            attributes["native_ad_impression_count_$type"] = metrics.impressionCountByType[type] ?: 0
            attributes["native_ad_click_count_$type"] = metrics.clickCountByType[type] ?: 0
        }

        // The unitId argument is sent here, and metrics.unitId is not read.
        BenefitBI.trackEvent(
            unitId,
            EventType.NATIVE_INSIGHT.toString(),
            EventName.USER_BEHAVIOR.toString(),
            attributes,
        )
    }
}
