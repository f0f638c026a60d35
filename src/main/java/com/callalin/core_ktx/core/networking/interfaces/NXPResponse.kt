/*
 * Gives response models JSON serialization through NXPJsonUtil, compact by default. It also
 * reports, by reflection, whether the concrete class implements NXPDecryptable.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kotlin.reflect.full.isSubclassOf

interface NXPResponse {

    fun toJsonString(): String = toJsonString(false)
    fun isNeedDecryption(): Boolean = this::class.isSubclassOf(NXPDecryptable::class)

    fun toJsonString(prettyPrint: Boolean): String {
        val json = if (prettyPrint) NXPJsonUtil.toPrettyPrintingJsonString(this) else NXPJsonUtil.toDefaultJsonString(this)
        return json
    }
}
