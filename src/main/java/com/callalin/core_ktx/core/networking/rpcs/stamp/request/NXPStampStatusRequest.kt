/*
 * Describes a POST to /v1/stamp/status asking for the status of one stamp, with no extra headers
 * or path variables.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi

class NXPStampStatusRequest(
    api: NXPStampApi<NXPStampApi.SdkApi.StampStatus>,
) : NXPStampRequestBase(ticket = api.api.ticket) {
    override val additionalHeaders: Map<String, Any>? = null
    override val pathVariable: List<Pair<String, String>>? = null
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.POST
    override val path: String = "/v1/stamp/status"
    /**
     * The stamp id is carried in requestValues under stamp_id; how these values are placed in the
     * POST is decided by the base class.
     */
    override var requestValues: Map<String, String> = mapOf("stamp_id" to api.api.stampId)
}
