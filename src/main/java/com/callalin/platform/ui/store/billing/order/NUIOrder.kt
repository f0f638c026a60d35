/*
 * Drives one transaction through a series of order states, using a handler that the factory picks
 * from the transaction and the request type's raw value. process first runs a vendor check while
 * the transaction is still Initialized, then runs each state from the caller's list in order. Any
 * throwable ends the series; a store error is recorded on the transaction, and the handler's fail
 * path runs instead.
 */
package com.callalin.platform.ui.store.billing.order

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.process.NUIOrderStateHandler
import com.callalin.platform.ui.store.billing.order.process.NUIOrderStateHandlerFactory
import com.callalin.platform.ui.store.billing.order.state.FailState
import com.callalin.platform.ui.store.billing.order.state.VendorCheckState
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class NUIOrder(
    private val transaction: NUIStoreMutableTransaction,
    requestAPIType: RequestAPIType
) {

    /**
     * The raw strings are what the state handler factory receives.
     */
    enum class RequestAPIType(val rawValue: String) {
        Purchase("purchase"),
        Restore("restore"),
        StampRestore("stamp_restore")
    }

    private val stateHandler: NUIOrderStateHandler = NUIOrderStateHandlerFactory.create(
        transaction,
        requestAPIType.rawValue
    )

    // region APIs
    suspend fun process(stateList: () -> List<NUIOrderState>) {
        try {
            if (transaction.status == NUIStoreTransactionStatus.Initialized) {
                stateHandler.process(VendorCheckState(transaction))
            }

            // The list is built only after the vendor check, so it can reflect any change that
            // step made to the transaction.
            val states = stateList()

            // An empty list counts as a failure, so the order still ends in FailState.
            if (states.isEmpty()) throw NUIStoreErrors.billingUnknownOrderStateError()

            for (state in states) {
                stateHandler.process(state)
            }
        } catch (th: Throwable) {
            // Throwables that are not store errors are only logged and leave transaction.error as
            // it was, yet the fail state still runs.
            if (th is NUIStoreError) {
                transaction.error = th
            } else {
                NUIStoreLog.e(Store.BILLING, "error is not store error. error:" + th)
            }

            stateHandler.processFail(FailState(transaction))
        }

        NUIStoreLog.dd("order completed.")
    }
}
