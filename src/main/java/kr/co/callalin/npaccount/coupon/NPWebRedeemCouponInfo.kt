package kr.co.callalin.npaccount.coupon

/**
 * Holds no order id or pin, but adds region id and name; all nullable.
 */
data class NPWebRedeemCouponInfo(
    /**
     * 캐릭터 명
     */
    val characterName: String?,

    /**
     * 서버 명
     */
    val worldName: String?,

    /**
     * 캐릭터 레벨
     */
    val characterLevel: Int?,

    /**
     * 캐릭터 직업
     */
    val characterClass: String?,

    /**
     * 2차 진영코드 (realm id)
     */
    val realmId: String?,

    /**
     * 3차 진영코드 (region id)
     */
    val regionId: String?,

    /**
     * 3차 진영명 (region name)
     */
    val regionName: String?
)
