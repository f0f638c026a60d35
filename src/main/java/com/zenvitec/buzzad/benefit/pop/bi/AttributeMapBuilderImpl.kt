package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/**
 * The attributes of pop events under PopEventTracker.EventAttributeKey's names; a value that is
 * not known is left out.
 */
class AttributeMapBuilderImpl : AttributeMapBuilder {
    override fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any?> {
        val session = popEventSession ?: return emptyMap()
        return mapOf(PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString() to session.popSessionId.toString())
    }

    override fun buildPermissionAttributeMap(needsOverlayPermission: Boolean): Map<String, Any?> =
        mapOf(PopEventTracker.EventAttributeKey.NEEDS_OVERLAY_PERMISSION.toString() to needsOverlayPermission)

    override fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any?> {
        val attributes = LinkedHashMap<String, Any?>()
        attributes[PopEventTracker.EventAttributeKey.ENTRY_POINT.toString()] = popParams.entryPoint.type.toString()
        popParams.entryPoint.unitId?.let { attributes[PopEventTracker.EventAttributeKey.PURPOSE_UNIT_ID.toString()] = it }
        return attributes
    }

    override fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig,
        hoverContent: PopHoverContent?,
        popTheme: BuzzAdPopTheme,
    ): Map<String, Any?> {
        val attributes = LinkedHashMap<String, Any?>()
        attributes[PopEventTracker.EventAttributeKey.IDLE_MODE.toString()] = popConfig.popIdleMode.name.lowercase()
        hoverContent?.popState?.let { attributes[PopEventTracker.EventAttributeKey.ICON_STATE.toString()] = it.name.lowercase() }
        val iconRes = hoverContent?.currentIconRes ?: popTheme.iconResId
        runCatching { context.resources.getResourceEntryName(iconRes) }.getOrNull()
            ?.let { attributes[PopEventTracker.EventAttributeKey.ICON.toString()] = it }
        return attributes
    }
}
