package com.zenvitec.buzzad.benefit.pop.bi

/** Builds the attributes that pop events carry. */
interface AttributeMapBuilder {
    fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any?>

    fun buildPermissionAttributeMap(needsOverlayPermission: Boolean): Map<String, Any?>
}
