/*
 * Describes a GET to /v1/subscriptions for one user, with no extra headers or path variables.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi

class NXPStampSubscriptionsRequest(
    api: NXPStampApi<NXPStampApi.SdkApi.Subscriptions>,
) : NXPStampRequestBase(ticket = api.api.ticket) {
    override val additionalHeaders: Map<String, Any>? = null
    override val pathVariable: List<Pair<String, String>>? = null
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/v1/subscriptions"
    /**
     * Here user_id goes in requestValues, while the purchase histories request builds its query
     * string into path instead.
     */
    override var requestValues: Map<String, String> = mapOf("user_id" to api.api.userId)
}
