package com.callalin.core_ktx.core.networking.rpcs.incart.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

class NXPGetCartProductCountRequest(cartId: String): NXPIncartRequestBase() {
    override val httpMethod = NXPHttpMethod.POST

    override val path: String
        get() = "/v1/cart/count"

    override val pathVariable: List<Pair<String, String>>?
        get() = null

    /**
     * cart_id is sent as a request value, and no extra headers are added.
     */
    override var requestValues: Map<String, String> = mapOf(
        Pair("cart_id", cartId)
    )

    override val additionalHeaders: Map<String, Any>?
        get() = null

}
