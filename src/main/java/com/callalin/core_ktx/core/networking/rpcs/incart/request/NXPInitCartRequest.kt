package com.callalin.core_ktx.core.networking.rpcs.incart.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/** Opens (or finds) the user's cart of a shop: POST /incart/v1/carts {shop_id}. */
class NXPInitCartRequest(shopId: String) : NXPIncartRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.POST
    override val path: String = "/incart/v1/carts"
    override val requestValues: Map<String, Any?> = mapOf("shop_id" to shopId)
}
