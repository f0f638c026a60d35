package com.callalin.core.requestpostman.interfaces

import com.callalin.core.requestpostman.request.NXPAuthRequestCredential

/**
 * interface definition for toy tokenHandler
 */
interface NXPToyTokenExpiryHandler {

    /**
     * Auth-state enumeration
     */
    enum class AuthState(
        val value: Int
    ) {
        // 에러코드 0 : 성공
        Normal(0),

        // 에러코드 1 : 인증 오류
        UnauthorizedAuthToken(1),

        // 에러코드 2 : 토큰 만료
        ExpiredAuthToken(2);

        /**
         * Codes outside 0–2, such as 5 or -1, map to Normal instead of throwing, so an unknown
         * error code is treated like success.
         */
        companion object {
            /**
             * Built once from entries, keyed by the numeric code; if two entries shared a code,
             * only the last one would be kept.
             */
            private val CACHE = entries.associateBy(AuthState::value)

            /**
             * 에러 응답의 에러코드를 의미있는 Enum으로 변환 (알 수 없는 코드는 Normal)
             */
            fun fromValue(value: Int) = CACHE[value] ?: Normal
        }
    }

    /**
     * Get or set auth-request-credential
     */
    var authRequestCredential: NXPAuthRequestCredential

    /**
     * Update with np token
     */
    fun updateWith(npToken: String)

    /**
     * Validate auth with given err code
     *
     * @return AuthState
     */
    fun validateAuth(
        errorCode: Int
    ): AuthState

    /**
     * Refresh token
     *
     * @param successCallback called with the refreshed token
     * @param failureCallback called when the refresh fails
     */
    fun refreshToken(
        successCallback: TokenRefreshSuccessCallback,
        failureCallback: TokenRefreshFailureCallback
    )

    // region callback interfaces

    /**
     * Token refresh success callback interface definition
     */
    fun interface TokenRefreshSuccessCallback {
        fun onSuccess(token: String)
    }

    /**
     * Token refresh failure callback interface definition
     */
    fun interface TokenRefreshFailureCallback {
        /**
         * All three texts are non-null Strings, so implementations must pass empty text rather
         * than null.
         */
        fun onFailed(
            errorCode: Int,
            errorText: String,
            errorDetail: String
        )
    }
    // endregion
}
