/*
 * Lists transaction stages and collapses each into one of three final outcomes.
 */
package com.callalin.platform.ui.store.model

enum class NUIStoreTransactionStatus {
    Initialized,
    RecoverInitialized,
    VendorChecked,
    ProductInfoChecked,
    QuantityChecked,
    Issued,
    UuidRecovered,
    VendorPurchased,
    Purchased,
    PaymentCompleted,
    Finished,
    Failed;

    /**
     * Only PaymentCompleted and Finished keep their meaning; all other stages report Failed.
     */
    fun toFinalStatus(): NUIStoreTransactionFinalStatus {
        return when (this) {
            PaymentCompleted -> NUIStoreTransactionFinalStatus.PaymentCompleted
            Finished -> NUIStoreTransactionFinalStatus.Finished
            else -> NUIStoreTransactionFinalStatus.Failed
        }
    }
}
