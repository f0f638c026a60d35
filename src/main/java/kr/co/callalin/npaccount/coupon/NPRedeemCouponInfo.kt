package kr.co.callalin.npaccount.coupon

/**
 * Every field is nullable, so any may be absent; equality compares all seven.
 */
data class NPRedeemCouponInfo(
    /**
     * 주문번호
     */
    val orderId: String?,

    /**
     * 상품 분배 식별 pin
     */
    val pin: String?,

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
    val realmId: String?
)
