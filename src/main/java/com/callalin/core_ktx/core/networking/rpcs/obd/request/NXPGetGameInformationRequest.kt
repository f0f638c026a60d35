package com.callalin.core_ktx.core.networking.rpcs.obd.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * NXPGetGameInformationRequest
 *
 * (한국어)
 * 게임 정보 요청을 처리하기 위한 기본 객체입니다.
 *
 * @param packageName 패키지 명
 * @param market 마켓
 * @param environment 환경
 * @param webToken 웹 토큰 (Optional)
 *
 * (English)
 * The request for getting game info.
 */
@ExcludeFromDocs
class NXPGetGameInformationRequest (
    val packageName : String,
    val market: Int,
    val environment: String,
    webToken: String
) : NXPRequest {
    /**
     * The server URL is looked up once, when the request is built, so later config changes do not
     * affect a request that already exists.
     */
    override val baseUrl: String = NXPApplicationConfigManager.getInstance().getServerURL(
        NXPApplicationConfigInterface.ServerType.NGM)
    override val pathVariable: List<Pair<Any, Any>>? = null
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val additionalHeaders: Map<String, Any>? = null

    /**
     * The Authorization header is added only for a non-empty token, so an empty token sends no
     * Authorization header at all.
     */
    override val headers: MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        if (webToken.isNotEmpty()) {
            this["Authorization"] = webToken
        }
    }

    override val path: String
        get() {
            // An empty environment drops the last segment, e.g. "com.a.b", market 1 gives
            // "/game-info/mobile/com.a.b/1".
            return if (environment.isEmpty()) {
                "/game-info/mobile/$packageName/$market"
            } else {
                "/game-info/mobile/$packageName/$market/$environment"
            }
        }
}
