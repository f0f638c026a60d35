package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/**
 * Sends the pop unit's BI events (type and name as their keys) through BenefitBI; the attribute
 * maps come from the given builder.
 */
class PopEventTracker(
    private val unitId: String,
    private val attributeMapBuilder: AttributeMapBuilder,
) {
    enum class EventType(private val key: String) {
        SHOW("show"),
        CLICK("click"),
        ENABLE("enable"),
        DISABLE("disable"),
        FEED_CLICK("feed_click"),
        DIALOG_SHOW("dialog_show"),
        DIALOG_CLICK("dialog_click"),
        BOTTOMSHEET_SHOW("bottomsheet_show"),
        BOTTOMSHEET_CLICK("bottomsheet_click"),
        POP_CLOSE_DRAG("pop_close_drag"),
        POP_SERVICE_NOTI_CLICK("pop_service_noti_click");

        override fun toString() = key
    }

    enum class EventName(private val key: String) {
        POP("pop"),
        INAPP_POP("inapp_pop"),
        NOTIFICATION("notification"),
        CLOSE_BUTTON("close_button"),
        ROULETTE("roulette"),
        POTTO("potto"),
        OVERLAY_PERMISSION("overlay_permission"),
        OVERLAY_PERMISSION_OK("overlay_permission_ok"),
        OVERLAY_PERMISSION_CANCEL("overlay_permission_cancel"),
        FEED_TO_POP_OPT_IN("feed_to_pop_opt_in"),
        FEED_TO_POP_OPT_IN_OK("feed_to_pop_opt_in_ok"),
        FEED_TO_POP_OPT_IN_CANCEL("feed_to_pop_opt_in_cancel");

        override fun toString() = key
    }

    enum class EventAttributeKey(private val key: String) {
        POP_SESSION_ID("pop_session_id"),
        BI_SESSION_ID("bi_session_id"),
        NEEDS_OVERLAY_PERMISSION("needs_overlay_permission"),
        ENTRY_POINT("entry_point"),
        PURPOSE_UNIT_ID("purpose_unit_id"),
        IDLE_MODE("idle_mode"),
        ICON_STATE("icon_state"),
        ICON("icon");

        override fun toString() = key
    }

    /** A non-null biSessionId is added to the attributes under BI_SESSION_ID. */
    @JvmOverloads
    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributeMap: Map<String, Any?>? = null,
        biSessionId: String? = null,
    ) {
        val attributes = LinkedHashMap<String, Any?>()
        attributeMap?.let { attributes.putAll(it) }
        biSessionId?.let { attributes[EventAttributeKey.BI_SESSION_ID.toString()] = it }
        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), attributes)
    }

    fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any?> =
        attributeMapBuilder.buildSessionAttributeMap(popEventSession)

    fun buildPermissionAttributeMap(needsOverlayPermission: Boolean): Map<String, Any?> =
        attributeMapBuilder.buildPermissionAttributeMap(needsOverlayPermission)

    fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any?> =
        attributeMapBuilder.buildPurposeScreenAttributeMap(popParams)

    fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig,
        hoverContent: PopHoverContent?,
        popTheme: BuzzAdPopTheme,
    ): Map<String, Any?> = attributeMapBuilder.buildIconAttributeMap(context, popConfig, hoverContent, popTheme)
}
