package com.zenvitec.booster.internal.library.network

import com.zenvitec.booster.internal.library.network.authorization.AuthorizationTokenManager

/**
 * The headers of every booster request: the app key and, once there is one, the authorization token.
 */
internal class HeaderBuilder(
    private val appKey: String,
    private val authorizationTokenManager: AuthorizationTokenManager,
) {
    fun build(): Map<String, String> {
        val headers = linkedMapOf("Buzz-App-Key" to appKey)
        authorizationTokenManager.token?.let { headers["Authorization"] = "Bearer $it" }
        return headers
    }
}
