package com.callalin.core_ktx.core.networking.rpcs.incart.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/** The number of products in the cart. */
data class NXPGetCartProductCountResponse(
    val count: Int = 0,
) : NXPResponse
