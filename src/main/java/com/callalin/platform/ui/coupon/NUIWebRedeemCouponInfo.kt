package com.callalin.platform.ui.coupon

/** The character shown on the coupon redemption web page (NUICoupon.showCouponRedemptionWeb). */
data class NUIWebRedeemCouponInfo(
    val characterName: String?,
    val worldName: String?,
    val characterLevel: Int?,
    val characterClass: String?,
    val realmId: String?,
    val regionId: String?,
    val regionName: String?
)
