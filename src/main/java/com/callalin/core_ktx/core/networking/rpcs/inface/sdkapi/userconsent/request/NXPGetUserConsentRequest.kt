package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths

/**
 * [동의 처리 여부 조회 API]
 * - Method: GET
 * - Path: /user-meta/consent-popup/{game}/{placement}/agreement
 *
 * @constructor
 * @param gid 게임 ID
 * @param guid Guest User ID
 * @param placementCode Placement code
 */
internal class NXPGetUserConsentRequest(
    gid : String,
    guid : String,
    placementCode : String
    ) : NXPUserConsentRequestBase() {
    override val httpMethod : NXPHttpMethod = NXPHttpMethod.GET
    /**
     * Only the guid header and authorization are sent; this request has no request values.
     */
    override val additionalHeaders = mutableMapOf<String, Any>().apply {
            this["guid"] = guid
        }.addAuthorization()
    override val pathVariable = listOf(Pair("game", gid), Pair("placement", placementCode))
    /**
     * This is the same path as NXPSendUserConsentRequest, so only the GET method separates this
     * query from the consent submission.
     */
    override val path: String ="/user-meta/consent-popup/${this.assembledPaths()}/agreement"
}
