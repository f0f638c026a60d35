package com.callalin.core_ktx.core.networking.rpcs.coupon.request

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * Redeems a coupon (an order's distribution pin) for the signed-in user on the sdk-api server,
 * with the user's npToken as the Authorization header. Values left null are not sent.
 */
@ExcludeFromDocs
class NXPRedeemCouponRequest(
    orderId: String?,
    pin: String?,
    characterName: String?,
    worldName: String?,
    characterLevel: Int?,
    characterClass: String?,
    realmId: String?,
) : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.POST
    override val path: String = "/coupon/redeem"
    override val pathVariable: List<Pair<*, *>>? = null
    override val additionalHeaders: Map<String, Any> =
        NXToySessionManager.getInstance().authRequestCredential.npToken
            ?.takeIf { it.isNotEmpty() }
            ?.let { mapOf("Authorization" to it) }
            ?: emptyMap()
    override val requestValues: Map<String, Any> = listOf(
        "orderId" to orderId,
        "pin" to pin,
        "characterName" to characterName,
        "worldName" to worldName,
        "characterLevel" to characterLevel,
        "characterClass" to characterClass,
        "realmId" to realmId,
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
