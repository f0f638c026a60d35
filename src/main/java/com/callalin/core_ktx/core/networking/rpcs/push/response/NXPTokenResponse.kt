package com.callalin.core_ktx.core.networking.rpcs.push.response

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase

/**
 * @brief 매일톡 sdk 토큰 저장 응답
 * @param result 결과
 *
 * @see NXPResponseBase
 */
data class NXPTokenResponse(
    val result: ResultSet
) : NXPResponseBase() {
    /**
     * npToken may be absent, so readers must handle null.
     */
    data class ResultSet (
        val npToken: String?
    )
}
