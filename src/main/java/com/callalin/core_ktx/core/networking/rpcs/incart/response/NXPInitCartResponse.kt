package com.callalin.core_ktx.core.networking.rpcs.incart.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.google.gson.annotations.SerializedName

/** The user's cart of the shop. */
data class NXPInitCartResponse(
    @SerializedName(value = "cartId", alternate = ["cart_id"])
    val cartId: String = "",
) : NXPResponse
