package com.callalin.core_ktx.core.networking.rpcs.community.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/**
 * The game's community (for NXPGetCommunityResponse): GET /api/v1/community on the
 * community server; the community is the one of the game the gid header names.
 */
class NXPGetCommunityRequest : NXPCommunityRequestBase() {
    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.GET

    override val path: String = "/api/v1/community"

    override val pathVariable: List<Pair<String, String>> = emptyList()
}
