package com.callalin.platform.ui.store.billing.order.state

import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct

/**
 * Checks the first product at the vendor's store, as the legacy OrderVendorCheckState: a vendor
 * that is not ready, or that does not sell the product, fails the order; a product it sells gives
 * the transaction its type and the price/currency for the stamp payload. A restore's check
 * ([isRecover]) is named "Recover..." in the logs.
 */
internal class VendorCheckState(
    override val transaction: NUIStoreMutableTransaction,
    private val isRecover: Boolean = false
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.VendorChecked

    override val stateName: String = if (isRecover) "Recover${super.stateName}" else super.stateName

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to check product at vendor.")
        val product = transaction.products.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError(
            "in VendorCheckState, transaction.products is empty."
        )

        val vendor = NUIVendorHolder.get.vendor
        if (vendor.isNotReadyVendor()) {
            throw NUIStoreErrors.vendorNotInitializedError("in VendorCheckState, vendor(${vendor.name}) is not ready.")
        }

        val result = vendor.checkPurchasableProduct(product.productId)
        result.onFailure {
            throw it as? NUIStoreError ?: NUIStoreErrors.vendorUnhandledError(it.toString(), it)
        }
        val vendorProduct = result.getOrNull() as? NUIVendorProduct
            ?: throw NUIStoreErrors.unknownError("in VendorCheckState, vendor product is missing.")
        transaction.vendorProduct = vendorProduct
    }
}
