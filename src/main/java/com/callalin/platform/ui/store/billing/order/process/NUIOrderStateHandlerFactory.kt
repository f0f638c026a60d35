package com.callalin.platform.ui.store.billing.order.process

import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

/** Makes the handler that runs an order's states (logged under the order's request API). */
internal object NUIOrderStateHandlerFactory {
    fun create(transaction: NUIStoreMutableTransaction, requestAPIType: String): NUIOrderStateHandler =
        NUIOrderRealStateHandler(transaction, requestAPIType)
}
