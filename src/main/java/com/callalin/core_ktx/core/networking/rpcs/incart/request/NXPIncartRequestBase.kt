package com.callalin.core_ktx.core.networking.rpcs.incart.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.cart.NXPCart
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceRequestBase

/**
 * A request of the commerce server's incart API: the incart API key (x-api-key) and the user's
 * npToken (Authorization), for the game's svcID.
 */
abstract class NXPIncartRequestBase : NXPInfaceRequestBase() {
    override val baseUrl: String =
        NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Commerce)
    override val pathVariable: List<Pair<*, *>>? = null
    override val headers: Map<String, Any?> = mapOf(
        "client-type" to "toy-sdk",
        "x-api-key" to NXPCart.incartApiKey,
        "svcID" to NXPApplicationConfigManager.getInstance().serviceId,
    )
    override val additionalHeaders: Map<String, Any?>? =
        NXToySessionManager.getInstance().authRequestCredential.npToken
            ?.takeIf { it.isNotEmpty() }
            ?.let { mapOf("Authorization" to it) }
}
