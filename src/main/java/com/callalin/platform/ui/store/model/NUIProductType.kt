package com.callalin.platform.ui.store.model

enum class NUIProductType(val rawValue: String) {

    Unknown("unknown"),

    // 소모성 : 사용자가 여러 번 구매가 가능하고 사용 시 사라지는 유형
    Consumable("consumable"),

    // 비소모성 : 사용자가 단 1회만 구매할 수 있으며 계정에 영구적으로 남는 유형
    NonConsumable("nonConsumable"),

    // 비갱신형 구독
    NonRenewable("nonRenewable"),

    // 자동 갱신형 구독
    AutoRenewable("autoRenewable");

    /**
     * Only AutoRenewable is a Subscription transaction. NonRenewable subscriptions and Unknown are
     * handled as Purchase.
     */
    internal val transactionType
        get() = when (this) {
            AutoRenewable -> NUIBillingTransactionType.Subscription
            else -> NUIBillingTransactionType.Purchase
        }
}
