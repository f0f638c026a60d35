package com.callalin.platform.ui.store.model

/**
 * Assigned per product by NUIProductType.transactionType. Only AutoRenewable maps to Subscription.
 */
internal enum class NUIBillingTransactionType {

    // 인앱 구매 전용 거래
    Purchase,

    // 구독 전용 거래
    Subscription
}
