package com.callalin.core_ktx.store

/**
 * Each rawValue is the numeric code this entry stands for. The values are not contiguous, so look
 * entries up by rawValue, never by ordinal.
 */
internal enum class NXPStampErrorCodeConstants(val rawValue: Int) {
    NeedToRestoreError(24001),
    FailedPurchaseVerify(24100),
    NotConsumedReceipt(24701),
    AlreadyConsumedReceipt(24702),
    PurchaseCanceled(24703),
    ExceedLimitPurchase(24705),
    //상품을 찾을 수 없는 경우
    NotFoundStampId(24706),
    NotFoundLimitCondition(24708),
    NfdsPaymentBlock(24850),
    InvalidParameter(28001),
    InvalidPurchaseData(29009),
    //주문 시작하지않았을 경우(소비성)
    InvalidTransactionFlow(29013),
    //이미 처리된 결제
    AlreadyUsedReceipt(29015),
    InvalidOrderId(29018),
    // 이미 처리된 구독 상품
    AlreadyOwned(29020),
    InvalidSubscriptionId(29023),
    InvalidSubscriptionReceipt(29024),
    // 이미 취소된 주문 (중복 주문 취소를 하려고 할 때)
    ExpireOrderId(29027),
    AlreadyFinishedUUID(29049),
    NotMatchingUserId(29050),
    InvalidQuantity(29052),
    RefundCompleted(29053),
}
