package com.callalin.platform.ui.store.billing.order.state.interfaces

import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/**
 * One step of an order. [process] does the step's work on the transaction and throws a
 * NUIStoreError to fail the order; the handler then sets the transaction to [status]. The step's
 * name in logs is its class name unless the state names itself otherwise.
 */
internal interface NUIOrderState {
    val transaction: NUIStoreMutableTransaction
    val status: NUIStoreTransactionStatus
    val stateName: String
        get() = this::class.simpleName ?: "NUIOrderState"

    suspend fun process()
}
