/*
 * Failure state that makes sure the transaction carries an error and logs it, except for a
 * purchase the user cancelled. If nothing stored an error before this state ran, a generic
 * invalid-fail-state error is stored, so callers find an error on the transaction.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.NUIVendorErrorCodeConstants
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class FailState(
    override val transaction: NUIStoreMutableTransaction
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.Failed

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Failure during processing.")

        if (transaction.error == null) {
            NUIStoreLog.dd("[Billing] in FailState, unknown issue.")
            transaction.error = NUIStoreErrors.billingInvalidFailStateError()
        }
        // This also runs on the fallback error assigned just above, so that error is logged too;
        // only the user-cancel code is kept out of the error log.
        transaction.error?.let {
            if (it.code != NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue) {
                val errorMessage = "Failure during processing. code:${it.code}, message:${it.errorDescription}"
                NUIStoreLog.e(
                    Store.BILLING,
                    errorMessage,
                    mapOf(NUIStoreLog.StoreFeatureKey.StoreTransaction to transaction.toString())
                )
            }
        }
    }
}
