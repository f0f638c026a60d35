package com.callalin.core_ktx.coupon

import com.callalin.core_ktx.core.networking.rpcs.coupon.request.NXPRedeemCouponRequest
import com.callalin.core_ktx.core.networking.rpcs.coupon.response.NXPRedeemCouponResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/** Coupon calls of the sdk-api server; a transport or gateway failure is an NXPError. */
@ExcludeFromDocs
class NXPCoupon {
    suspend fun redeemCoupon(
        orderId: String?,
        pin: String?,
        characterName: String?,
        worldName: String?,
        characterLevel: Int?,
        characterClass: String?,
        realmId: String?,
    ): Result<NXPRedeemCouponResponse> =
        NXPSdkApiRequestManager().execute(
            NXPRedeemCouponRequest(orderId, pin, characterName, worldName, characterLevel, characterClass, realmId),
            NXPRedeemCouponResponse::class.java
        )
}
