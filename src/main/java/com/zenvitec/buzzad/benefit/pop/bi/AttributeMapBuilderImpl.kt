package com.zenvitec.buzzad.benefit.pop.bi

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
}
