package com.callalin.platform.ui.coupon

/**
 * What NUICoupon.redeemCoupon sends: the order id and pin (both required) and the character
 * the coupon is for.
 */
data class NUIRedeemCouponInfo(
    val orderId: String?,
    val pin: String?,
    val characterName: String?,
    val worldName: String?,
    val characterLevel: Int?,
    val characterClass: String?,
    val realmId: String?
)
