/*
 * Builds the GET request for consent-popup contents. gid and placement code go into the path.
 * guid, locale, a fixed os value and an optional country are sent as request values.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths

class NXPGetConsentPopupRequest(
    gid: String,
    placementCode: String,
    guid: String,
    country: String?,
    locale: String,
    ) : NXPUserConsentRequestBase() {

    override val httpMethod = NXPHttpMethod.GET
    override val pathVariable: List<Pair<String, String>> = listOf(
        Pair("gid", gid),
        Pair("placement-code", placementCode)
    )
    /**
     * Kotlin runs initializers in declaration order, so pathVariable is already set when this is
     * built once at construction.
     */
    override val path: String =
        "/contents/consent-popup/${this.assembledPaths()}"

    override var requestValues: Map<String, Any>

    init {
        val valueMap: MutableMap<String, Any> = mutableMapOf()
        valueMap["guid"] = guid
        valueMap["locale"] = locale
        valueMap["os"] = "a"

        // A null or empty country leaves the key out entirely.
        if (!country.isNullOrEmpty()){
            valueMap["country"] = country
        }

        this.requestValues = valueMap
    }


}
