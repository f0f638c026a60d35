package com.callalin.core_ktx.cart

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.incart.request.NXPAddCartItemRequest
import com.callalin.core_ktx.core.networking.rpcs.incart.request.NXPGetCartProductCountRequest
import com.callalin.core_ktx.core.networking.rpcs.incart.request.NXPInitCartRequest
import com.callalin.core_ktx.core.networking.rpcs.incart.response.NXPAddCartItemResponse
import com.callalin.core_ktx.core.networking.rpcs.incart.response.NXPGetCartProductCountResponse
import com.callalin.core_ktx.core.networking.rpcs.incart.response.NXPInitCartResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager

/**
 * The in-game cart of the commerce server (incart API): a cart of a shop, its items and their
 * count, for the signed-in user; the requests carry the incart API key set before.
 */
class NXPCart {
    companion object {
        @Volatile
        internal var incartApiKey: String = ""

        @JvmStatic
        fun setIncartApiKey(apiKey: String) {
            incartApiKey = apiKey
        }
    }

    suspend fun initCart(shopId: String): Result<NXPResponse> =
        NXPSdkApiRequestManager().execute(NXPInitCartRequest(shopId), NXPInitCartResponse::class.java)

    suspend fun addCartItem(cartId: String, items: List<Map<String, Any>>): Result<NXPResponse> =
        NXPSdkApiRequestManager().execute(NXPAddCartItemRequest(cartId, items), NXPAddCartItemResponse::class.java)

    suspend fun getCartProductCount(cartId: String): Result<NXPResponse> =
        NXPSdkApiRequestManager().execute(NXPGetCartProductCountRequest(cartId), NXPGetCartProductCountResponse::class.java)
}
