package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths

/**
 * [동의팝업 정보 조회 API]
 * - Method: GET
 * - Path: /contents/consent-popup/{game}/{placement}
 * - country 값이 비어있지 않은 경우에만 요청 값에 포함
 *
 * @constructor
 *
 * @param gid 게임 ID
 * @param placementCode Placement code
 * @param guid Guest User ID
 * @param country 국가코드
 * @param locale 언어 정보
 */
internal class NXPGetConsentPopupRequest(
    gid : String,
    placementCode : String,
    guid : String,
    country : String?,
    locale : String
    ) : NXPUserConsentRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val additionalHeaders = mutableMapOf<String, Any>().apply {
            this["guid"] = guid
            this["locale"] = locale
        }.addAuthorization()
    override val pathVariable = listOf(Pair("game", gid), Pair("placement", placementCode))
    override val requestValues = mutableMapOf<String, Any>().apply {
        // A null or empty country is left out of the request entirely, so no empty country
        // parameter is ever sent.
        if (!country.isNullOrEmpty()) {
            this["country"] = country
        }
    }
    /**
     * The path is built once during construction, so pathVariable must stay declared above this
     * line to be initialized when assembledPaths() runs.
     */
    override val path: String = "/contents/consent-popup/${this.assembledPaths()}"
}
