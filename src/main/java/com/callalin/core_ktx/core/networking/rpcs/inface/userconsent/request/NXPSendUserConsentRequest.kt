/*
 * Builds the POST request that records whether a user agreed to a consent popup. It uses the same
 * guid-based agreement path as the read request and sends gid, placement code and the agreement
 * flag as values with a JSON content-type header.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths

class NXPSendUserConsentRequest(
    gid: String,
    guid: String,
    placementCode: String,
    isAgreed: Boolean
) : NXPUserConsentRequestBase() {

    override val httpMethod = NXPHttpMethod.POST
    override val pathVariable: List<Pair<String, String>> = listOf(
        Pair("guid", guid)
    )
    override val path: String =
        "/user-meta/consent-popup/${this.assembledPaths()}/agreement"

    override var requestValues: Map<String, Any> = mapOf<String, Any>(
        "gid" to gid,
        "placement_code" to placementCode,
        "is_agreed" to isAgreed
    )

    override val additionalHeaders = mapOf<String, Any>(
        "Content-Type" to "application/json"
    )
}
