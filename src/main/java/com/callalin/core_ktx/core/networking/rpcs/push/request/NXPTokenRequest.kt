package com.callalin.core_ktx.core.networking.rpcs.push.request

import com.callalin.core.preference.NXToyCommonPreferenceController

/**
 * @brief 매일톡 sdk 토큰 저장
 * @param serviceId 서비스 아이디
 * @param pushToken 단말식별 토큰
 * @param country 국가 정보
 * @param loc 지역 정보
 *
 * @see NXPResponseBase
 */
class NXPTokenRequest (
    val serviceId: String,
    val pushToken: String,
    val npToken: String,
    val country: String,
    val loc: String
): NXPPushRequestBase() {
    override val path: String
        get() = "/sdk/push/token"

    override val pathVariable: List<Pair<String, String>>? = null
    /**
     * Evaluated once at construction, so ldid, udid and appId are read from the preference
     * controller at that moment; platform is always sent as "1".
     */
    override var requestValues: Map<String, Any> = NXToyCommonPreferenceController.getInstance().let { instance ->
        mapOf(
            "svcID" to serviceId,
            "npToken" to npToken,
            "ldid" to instance.getUUID2(),
            "udid" to instance.getUUID(),
            "pushToken" to pushToken,
            "country" to country,
            "loc" to loc,
            "platform" to "1",
            "appId" to instance.getAppId()
        )
    }
}
