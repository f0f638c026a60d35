package com.callalin.core_ktx.core.networking.rpcs.incart.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/** The cart's products after the addition, counted. */
data class NXPAddCartItemResponse(
    val count: Int = 0,
) : NXPResponse
