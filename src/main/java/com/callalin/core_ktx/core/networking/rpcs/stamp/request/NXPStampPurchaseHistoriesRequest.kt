/*
 * Describes a GET to the purchase histories endpoint for one guid, giving NXPStampRequestBase its
 * method and path, with no extra headers or path variables.
 */
package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi

class NXPStampPurchaseHistoriesRequest(
    api: NXPStampApi<NXPStampApi.SdkApi.PurchaseHistories>,
) : NXPStampRequestBase(ticket = api.api.ticket) {
    override val additionalHeaders: Map<String, Any>? = null
    override val pathVariable: List<Pair<String, String>>? = null
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    /**
     * The guid is put into the query string here by string interpolation, not through
     * requestValues, which this class does not override.
     */
    override val path: String = "/v1/histories?npsn=${api.api.guid}"
}
