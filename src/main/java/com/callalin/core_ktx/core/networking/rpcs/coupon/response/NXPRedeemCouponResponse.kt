package com.callalin.core_ktx.core.networking.rpcs.coupon.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.google.gson.JsonElement

/**
 * The coupon server's answer: sdkResCode 0 is a redeemed coupon; any other code comes with the
 * server's message and a detail object.
 */
data class NXPRedeemCouponResponse(
    val sdkResCode: Int = 0,
    val message: String = "",
    val detail: JsonElement? = null,
) : NXPResponse
