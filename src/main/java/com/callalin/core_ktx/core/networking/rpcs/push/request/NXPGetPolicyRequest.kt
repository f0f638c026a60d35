package com.callalin.core_ktx.core.networking.rpcs.push.request

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths

/**
 * NXPGetPolicyRequest
 *
 * (한국어)
 * 게임 정책 정보 요청을 처리하기 위한 객체입니다.
 *
 * @param locale 로케일 정보
 *
 * (English)
 * The request for getting game policy.
 */
class NXPGetPolicyRequest(
    locale: String
): NXPPushRequestBase() {

    override val additionalHeaders : Map<String, Any> = mapOf(
        "locale" to locale
    )

    /**
     * The entries are added in order: svcID, then npToken. Both values are read when the request
     * is constructed.
     */
    override val pathVariable: List<Pair<Any, Any>> = buildList {
        add("svcID" to NXPApplicationConfigManager.getInstance().serviceId)
        add("npToken" to NXToySessionManager.getInstance().session.nptoken)
    }

    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.GET
    override var requestValues: Map<String, Any> = emptyMap()
    /**
     * path is declared after pathVariable, so its initializer runs once pathVariable is set. It is
     * computed once, at construction.
     */
    override val path: String = "/sdk/push/policy/${assembledPaths()}"
}
