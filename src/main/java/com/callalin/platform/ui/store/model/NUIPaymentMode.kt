package com.callalin.platform.ui.store.model

/**
 * 초기 결제 유형
 */
enum class NUIPaymentMode {
    /**
     * These entries describe only the initial payment, not the recurring price.
     */
    PayAsYouGo, // 구독 첫 번째 주기 동안 할인된 가격이 적용되고, 첫 번째 주기가 종료되면 정기결제 가격이 적용되는 초기 결제.
    PayUpFront, // 한 번 일시불.
    FreeTrial // 무료 체험.
}
