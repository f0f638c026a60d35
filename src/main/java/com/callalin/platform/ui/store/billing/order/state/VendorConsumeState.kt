package com.callalin.platform.ui.store.billing.order.state

import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIBillingTransactionType
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUISubscriptionVendor

/**
 * Ends the vendor's side of a paid order, as the legacy OrderVendorConsumeState: a subscription
 * is acknowledged (only a subscription vendor can), an item consumed; the payment is then
 * complete.
 */
internal class VendorConsumeState(
    override val transaction: NUIStoreMutableTransaction
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.PaymentCompleted

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to consume at vendor.")
        val vendor = NUIVendorHolder.get.vendor
        val result = when (transaction.type) {
            NUIBillingTransactionType.Subscription -> (vendor as? NUISubscriptionVendor)
                ?.acknowledgePurchase(transaction.vendorToken)
                ?: Result.failure(NUIStoreErrors.vendorParameterInvalidError("in VendorConsumeState, vendor has no subscription."))

            else -> vendor.consumePurchase(transaction.vendorToken)
        }
        result.onFailure {
            NUIStoreLog.dd("[Billing] Vendor consume failure. error:$it")
            throw it as? NUIStoreError ?: NUIStoreErrors.vendorUnhandledError(it.toString(), it)
        }
    }
}
