/*
 * Bundles the inputs for a restore request; the internal constructor leaves the nested Builder as
 * the way to create one from outside the module. build fixes userId to empty and systemType to
 * Universal, and passes showProgressIndicator through unchanged.
 */
package com.callalin.platform.ui.store.model

import com.callalin.core_ktx.core.extensions.base64EncodeStr
import org.json.JSONObject

data class NUIRestoreParams internal constructor(
    val userId: String,
    val systemType: NUIStoreSystemType,
    val csMeta: String,
    val servicePayload: String,
    val showProgressIndicator: Boolean,
) {
    // Lists every property as name=value; csMeta and servicePayload are always masked.
    override fun toString(): String = run {
        val properties = listOf(
            NUIRestoreParams::userId,
            NUIRestoreParams::systemType,
            NUIRestoreParams::csMeta,
            NUIRestoreParams::servicePayload,
            NUIRestoreParams::showProgressIndicator
        )
        properties.map { property ->
            var value: Any? = property.get(this)
            // Both fields are replaced whatever their content, so even the Builder's empty
            // defaults print as hidden.
            if (property == NUIRestoreParams::csMeta || property == NUIRestoreParams::servicePayload) {
                value = "hidden"
            }
            Pair(property.name, value)
        }.joinToString(", ", "${NUIRestoreParams::class.simpleName}(", ")") { p ->
            "${p.first}=${p.second}"
        }
    }

    class Builder(
        private val csMeta: String? = null,
        private val servicePayload: String? = null,
        private val showProgressIndicator: Boolean = false
    ) {
        fun build(
        ) = NUIRestoreParams(
            userId = "",
            systemType = NUIStoreSystemType.Universal,
            csMeta = csMeta ?: JSONObject(mapOf<String, String>()).base64EncodeStr(),
            servicePayload = servicePayload ?: JSONObject(mapOf<String, String>()).base64EncodeStr(),
            showProgressIndicator = showProgressIndicator,
        )
    }
}
