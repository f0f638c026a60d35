/*
 * Asks the Naver SDK to refresh its token and reports through the callback. Success passes "Bearer
 * " plus the new token. Failure passes NAVERCHN_TOKEN_EXPIRED with the SDK's last error code and
 * description.
 */
package com.callalin.platform.ui.auth.provider.naver

import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthLogin
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.auth.NXPOAuth

internal suspend fun NXPOAuth.refreshAccessToken(callback: NXPOAuth.RefreshAccessTokenCallback) {
    val nidOAuthLogin = NidOAuthLogin()
    val result = nidOAuthLogin.refreshToken()
    when {
        !result -> {
            callback.onFailure(
                NXToyErrorCode.NAVERCHN_TOKEN_EXPIRED.code,
                NaverIdLoginSDK.getLastErrorCode().toString(),
                NaverIdLoginSDK.getLastErrorDescription()
            )
        }
        else -> {
            // The refreshed token is read back from the SDK's stored state, not from the refresh
            // result.
            val accessToken = NaverIdLoginSDK.getAccessToken()
            // The token itself is not logged
            ToyLog.dd("NaverIdLoginSDK refreshAccessToken accessToken:${if (accessToken.isNullOrEmpty()) "empty" else "***"}")
            // A refresh that returns true but leaves the token null or empty is reported as the
            // same expiry failure; for example, token "abc" yields "Bearer abc".
            when (accessToken.isNullOrEmpty()) {
                false -> callback.onSuccess("Bearer $accessToken")
                else -> callback.onFailure(
                    NXToyErrorCode.NAVERCHN_TOKEN_EXPIRED.code,
                    NaverIdLoginSDK.getLastErrorCode().toString(),
                    NaverIdLoginSDK.getLastErrorDescription()
                )
            }
        }
    }
}
