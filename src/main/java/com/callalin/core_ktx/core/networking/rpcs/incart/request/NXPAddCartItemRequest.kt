package com.callalin.core_ktx.core.networking.rpcs.incart.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/** Puts products in a cart: POST /incart/v1/carts/{cartId}/items {items: [{product_id, quantity, product_type, meta}]}. */
class NXPAddCartItemRequest(cartId: String, items: List<Map<String, Any>>) : NXPIncartRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.POST
    override val path: String = "/incart/v1/carts/$cartId/items"
    override val requestValues: Map<String, Any?> = mapOf("items" to items)
}
