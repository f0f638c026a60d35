package com.callalin.platform.ui.store.model

import com.callalin.platform.ui.store.NUIStoreError

/**
 * A transaction as the store hands it out: its final status, the products, the stamp ids and
 * payload, and the error of a failed one (NUIStoreMutableTransaction.get builds it at the end of an
 * order).
 */
data class NUIStoreTransaction internal constructor(
    val status: NUIStoreTransactionFinalStatus,
    val products: List<NUIPurchaseProduct> = emptyList(),
    internal val type: NUIBillingTransactionType = NUIBillingTransactionType.Purchase,
    val stampId: String = "",
    val stampToken: String = "",
    val servicePayload: String = "",
    val error: NUIStoreError? = null,
)
