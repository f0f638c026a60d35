package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/** Builds the attributes that pop events carry. */
interface AttributeMapBuilder {
    fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any?>

    fun buildPermissionAttributeMap(needsOverlayPermission: Boolean): Map<String, Any?>

    /** What the show was for: the entry point and the unit it was made for. */
    fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any?>

    /** How the pop's icon looked: its state and icon resource. */
    fun buildIconAttributeMap(context: Context, popConfig: PopConfig, hoverContent: PopHoverContent?, popTheme: BuzzAdPopTheme): Map<String, Any?>
}
