package com.callalin.core_ktx.core.networking.rpcs.incart.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/** The number of products in a cart: GET /incart/v1/carts/{cartId}/count. */
class NXPGetCartProductCountRequest(cartId: String) : NXPIncartRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/incart/v1/carts/$cartId/count"
}
