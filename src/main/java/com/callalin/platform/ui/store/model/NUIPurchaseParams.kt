/*
 * Carries a purchase request: the products, opaque metadata strings and optional flags. Callers
 * pass these to Builder, whose build call fills in defaults and returns the instance. toString
 * lists every property by reflection in a fixed order but masks the metadata values, so the object
 * can be printed without exposing them.
 */
package com.callalin.platform.ui.store.model

import com.callalin.core_ktx.core.extensions.base64EncodeStr
import org.json.JSONObject

data class NUIPurchaseParams internal constructor(
    val userId: String,
    val products: List<NUIPurchaseProduct>,
    val systemType: NUIStoreSystemType,

    val csMeta: String,
    val servicePayload: String,
    val presentFlag: String?,
    val presentMeta: String?,
    val quantityDialogFlag: Boolean,
    val inflowPath: String?,
    val cartId: String?,
) {

    override fun toString(): String {
         return listOf(
             NUIPurchaseParams::userId,
             NUIPurchaseParams::products,
             NUIPurchaseParams::systemType,
             NUIPurchaseParams::csMeta,
             NUIPurchaseParams::servicePayload,
             NUIPurchaseParams::presentFlag,
             NUIPurchaseParams::presentMeta,
             NUIPurchaseParams::quantityDialogFlag,
             NUIPurchaseParams::inflowPath,
             NUIPurchaseParams::cartId
         ).map { prop ->
            var value = prop.get(this)
             // Replaces csMeta, servicePayload and presentMeta with "hidden" so their contents are
             // not printed; a null presentMeta is left as null, so its absence still shows.
             if(value!= null &&
                 (prop == NUIPurchaseParams::csMeta || prop == NUIPurchaseParams::servicePayload || prop == NUIPurchaseParams::presentMeta)) {
                 value = "hidden"
             }
            Pair(prop.name, value)
        }.joinToString(separator = ", ", prefix = "${NUIPurchaseParams::class.simpleName}(", postfix = ")",
             transform = { p -> "${p.first}=${p.second}" }
         )
    }

    /**
     * quantityDialogFlag defaults to true; every other optional argument defaults to null.
     */
    class Builder(
        private val products: List<NUIPurchaseProduct>,
        private val csMeta: String? = null,
        private val servicePayload: String? = null,
        private val presentFlag: String? = null,
        private val presentMeta: String? = null,
        private val quantityDialogFlag: Boolean = true,
        private val inflowPath: String? = null,
        private val cartId: String? = null,
    ) {
        /**
         * Fixes userId to an empty string and systemType to Universal; a null csMeta or
         * servicePayload becomes base64EncodeStr of an empty JSON object, so neither is ever null
         * in the result.
         */
        fun build() = NUIPurchaseParams(
            userId = "",
            systemType = NUIStoreSystemType.Universal,
            products = products,
            csMeta = csMeta ?: JSONObject(mapOf<String, String>()).base64EncodeStr(),
            servicePayload = servicePayload ?: JSONObject(mapOf<String, String>()).base64EncodeStr(),
            presentFlag = presentFlag,
            presentMeta = presentMeta,
            quantityDialogFlag = quantityDialogFlag,
            inflowPath = inflowPath,
            cartId = cartId
        )
    }

}
