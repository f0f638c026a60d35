/*
 * Prepares analytics events and forwards them to BenefitBI.trackEvent. Each enum's toString
 * returns its lowercase key, so those keys are the strings sent. A fixed table maps some event
 * type and name pairs to a class id and version, which are added to the attributes. The object
 * holds no mutable state, so calls need no set order.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import androidx.annotation.VisibleForTesting
import com.zenvitec.buzzad.benefit.BenefitBI

object NativeEventTracker {
    /**
     * Lookup key for the table; because it is a data class, two instances with the same type and
     * name find the same entry.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )
    /**
     * trackEvent writes these values under event_class_id and event_class_version.
     */
    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    enum class EventType(private val key: String) {
        CLICK("click"),
        NATIVE_TO_FEED_OVERLAY_SHOW("native_to_feed_overlay_show"),
        NATIVE_TO_FEED_OVERLAY_CLICK("native_to_feed_overlay_click"),
        REWARD_RESULT_FAILURE("reward_result_failure");

        /**
         * The key is the value sent, so renaming a constant leaves the output unchanged, but
         * editing its key string changes it.
         */
        override fun toString() = key
    }

    enum class EventName(private val key: String) {
        SINGLE("single"),
        CAROUSEL("carousel"),
        FEED_ENTRY("feed_entry"),
        ALREADY_PARTICIPATED("already_participated"),
        MISSING_REWARD("missing_reward"),
        TOO_SHORT_TO_PARTICIPATE("too_short_to_participate"),
        CONNECTION_TIMEOUT("connection_timeout"),
        CONNECTION_TIMEOUT_IN_POWER_SAVE_MODE("connection_timeout_in_power_save_mode"),
        BROWSER_NOT_LAUNCHED("browser_not_launched"),
        NETWORK_ERROR("network_error"),
        SERVER_ERROR("server_error"),
        CLIENT_ERROR("client_error"),
        UNKNOWN("unknown");

        override fun toString() = key
    }

    /**
     * trackEvent itself writes only EVENT_CLASS_ID and EVENT_CLASS_VERSION into the attributes.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        NATIVE_TYPE("native_type"),
        OVERLAY_CONTENT_TYPE("overlay_content_type");

        override fun toString() = key
    }

    /**
     * Each type and name pair appears once. Both FEED_ENTRY entries are version 3 and every other
     * entry is version 1.
     */
    @VisibleForTesting
    val eventClassDictionary: Map<EventClass, EventClassInfo> = mapOf(

        // eventType: click
        EventClass(EventType.CLICK, EventName.SINGLE) to EventClassInfo("e68c650f-83be-4ad3-96fd-c13efe4a5533", 1),
        EventClass(EventType.CLICK, EventName.CAROUSEL) to EventClassInfo("0c1c88f7-39a2-4727-9f83-0e8506a31fba", 1),

        // eventType: native_to_feed_overlay_show
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_SHOW, EventName.FEED_ENTRY) to EventClassInfo("04447d7f-d0c3-469e-a1e6-2278203c7cb6", 3),

        // eventType: native_to_feed_overlay_click
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_CLICK, EventName.FEED_ENTRY) to EventClassInfo("322e805c-8a2e-46c4-b0ae-2c6f9d18928e", 3),

        // eventType: reward_result_failure
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.ALREADY_PARTICIPATED) to EventClassInfo("64ffbe64-6bb5-42b9-aa1b-9e7992c7f1ff", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.MISSING_REWARD) to EventClassInfo("371e908f-c526-4443-91bd-053418c3d0df", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.TOO_SHORT_TO_PARTICIPATE) to EventClassInfo("f9e47d0e-b4cc-4b23-bd31-ee6cc93dc859", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.CONNECTION_TIMEOUT) to EventClassInfo("0bda627d-4682-4d0e-9d15-a65fe82812cf", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.BROWSER_NOT_LAUNCHED) to EventClassInfo("45d294fe-727c-4366-867b-bc566964c9db", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.NETWORK_ERROR) to EventClassInfo("f149bb9a-7bb2-4668-8ca8-87316d31bb91", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.SERVER_ERROR) to EventClassInfo("522602ef-497d-411d-a7d7-78625a314269", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.CLIENT_ERROR) to EventClassInfo("0aff891b-7fee-4295-b442-b0175089e4d9", 1),
        EventClass(EventType.REWARD_RESULT_FAILURE, EventName.UNKNOWN) to EventClassInfo("3d88c134-eff4-4035-8c61-77970932242d", 1),
    )

    fun trackEvent(unitId: String, eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        val eventTypeString = eventType.toString()
        val eventNameString = eventName.toString()

        // The caller's attributes go into a new map, so the caller's map is never modified.
        val eventAttributes = mutableMapOf<String, Any>()
        if (attributes != null) {
            eventAttributes.putAll(attributes)
        }
        // This runs after putAll, so table values replace any event_class_id or
        // event_class_version the caller passed. A pair with no entry, such as CLICK with
        // FEED_ENTRY, is sent without them. For example, REWARD_RESULT_FAILURE with NETWORK_ERROR
        // and null attributes yields a map holding that entry's id and version 1, so a non-null
        // map is sent.
        eventClassDictionary[EventClass(eventType, eventName)]?.let {
            eventAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            eventAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        // An empty attribute map is reported as null
        BenefitBI.trackEvent(unitId, eventTypeString, eventNameString, eventAttributes.takeIf { it.isNotEmpty() })
    }
}
