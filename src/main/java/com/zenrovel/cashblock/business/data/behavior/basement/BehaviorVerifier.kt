package com.zenrovel.cashblock.business.data.behavior.basement

/**
 * The credentials a call is signed with: the app secret (basic calls), the session's access token
 * (bearer calls, read at each call) and the metadata some calls attach.
 */
class BehaviorVerifier(
    val appSecret: String,
    private val accessTokenProvider: () -> String? = { null },
    val metaData: Map<String, String> = emptyMap(),
) {
    val accessToken: String?
        get() = accessTokenProvider()
}
