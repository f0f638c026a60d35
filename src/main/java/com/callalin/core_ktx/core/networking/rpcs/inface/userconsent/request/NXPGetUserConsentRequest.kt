/*
 * Builds the GET request that reads a user's consent-popup agreement. guid goes into the path
 * before /agreement, and gid and placement code are sent as request values.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths

class NXPGetUserConsentRequest(
    gid: String,
    guid: String,
    placementCode: String
): NXPUserConsentRequestBase() {
    override val httpMethod = NXPHttpMethod.GET
    override val pathVariable: List<Pair<String, String>> = listOf(
        Pair("guid", guid)
    )
    override val path: String =
        "/user-meta/consent-popup/${this.assembledPaths()}/agreement"

    override var requestValues = mapOf<String, Any>(
        "gid" to gid,
        "placement-code" to placementCode
    )
}
