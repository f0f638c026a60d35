package com.callalin.core_ktx.core.networking.rpcs.incart.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

class NXPInitCartRequest(shopId: String) : NXPIncartRequestBase() {
    override val httpMethod = NXPHttpMethod.POST

    override val path: String
        get() = "/v1/cart/init"

    override val pathVariable: List<Pair<String, String>>?
        get() = null

    override var requestValues: Map<String, String> = mapOf()

    /**
     * shop_id is sent as a header, not as a request value, and requestValues stays empty.
     */
    override val additionalHeaders: Map<String, Any>? = mapOf(
        Pair("shop_id", shopId)
    )
}
