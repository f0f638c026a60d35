package com.callalin.platform.ui.store.billing.order.process

import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

/**
 * Runs an order's states on its transaction: [process] for each step, [processFail] for the
 * fail state that ends a failed order.
 */
internal interface NUIOrderStateHandler {
    var transaction: NUIStoreMutableTransaction

    suspend fun process(state: NUIOrderState)

    suspend fun processFail(state: NUIOrderState)
}
