package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/**
 * A POST of the stamp server with a JSON body (the values the call names, as the legacy store's
 * NXToy*Request send them).
 */
class NXPStampSdkRequest(
    ticket: String,
    override val path: String,
    values: Map<String, Any?>,
) : NXPStampRequestBase(ticket = ticket) {
    override val pathVariable: List<Pair<String, String>>? = null
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.POST
    override val requestValues: Map<String, Any?> = values
}
