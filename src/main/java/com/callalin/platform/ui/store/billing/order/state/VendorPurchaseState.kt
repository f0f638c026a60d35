package com.callalin.platform.ui.store.billing.order.state

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIBillingTransactionType
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.callalin.platform.ui.store.vendor.common.NUIVendorSubscription

/**
 * Pays the first product at the vendor's store (the stamp id as the purchase's payload), as the
 * legacy OrderVendorPurchaseState: the vendor's failure (user cancel, not paid) fails the order;
 * its purchase gives the transaction the receipt and the token to consume. A subscription's
 * purchase must carry its original id.
 */
internal class VendorPurchaseState(
    override val transaction: NUIStoreMutableTransaction,
    private val activity: Activity
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.VendorPurchased

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to purchase at vendor.")
        val product = transaction.products.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError(
            "in VendorPurchaseState, transaction.products is empty."
        )

        val result = NUIVendorHolder.get.vendor.purchaseProduct(
            activity,
            product.productId,
            product.quantity,
            transaction.stampId,
            transaction.encryptedUserId
        )
        result.onFailure {
            NUIStoreLog.dd("[Billing] Vendor purchase failure. error:$it")
            throw it as? NUIStoreError ?: NUIStoreErrors.vendorUnhandledError(it.toString(), it)
        }
        val purchase = result.getOrNull() as? NUIVendorPurchase
            ?: throw NUIStoreErrors.unknownError("in VendorPurchaseState, vendor purchase is missing.")
        if (transaction.type == NUIBillingTransactionType.Subscription && purchase !is NUIVendorSubscription) {
            throw NUIStoreErrors.vendorParameterInvalidError("in VendorPurchaseState, subscription purchase has no original id.")
        }
        NUIStoreLog.dd("[Billing] Vendor purchase success")
        transaction.vendorPurchase = purchase
    }
}
