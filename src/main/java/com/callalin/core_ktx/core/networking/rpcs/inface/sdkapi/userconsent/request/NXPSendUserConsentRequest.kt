package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths

/**
 * [동의 처리]
 * - Method: POST
 * - Path: /user-meta/consent-popup/{game}/{placement}/agreement
 *
 * @constructor
 * @param gid 게임 ID
 * @param guid Guest User ID
 * @param placementCode Placement code
 * @param isAgreed 동의 여부값
 */
internal class NXPSendUserConsentRequest(
    gid : String,
    guid : String,
    placementCode : String,
    isAgreed : Boolean
    ) : NXPUserConsentRequestBase() {
    override val httpMethod : NXPHttpMethod = NXPHttpMethod.POST
    /**
     * The body carries the single key is_agreed, holding the consent answer.
     */
    override var requestValues: Map<String, Any> = mapOf("is_agreed" to isAgreed)
    override val additionalHeaders = mutableMapOf<String, Any>().apply {
            this["guid"] = guid
        }.addAuthorization()
    override val pathVariable = listOf(Pair("game", gid), Pair("placement", placementCode))
    /**
     * This shares its path with NXPGetUserConsentRequest, and the POST method is what makes it a
     * submission.
     */
    override val path: String = "/user-meta/consent-popup/${this.assembledPaths()}/agreement"
}
