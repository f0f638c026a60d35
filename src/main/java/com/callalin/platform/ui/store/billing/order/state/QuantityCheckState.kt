package com.callalin.platform.ui.store.billing.order.state

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIPurchaseProduct
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.model.NUIVendorType
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

/**
 * Asks the user for the quantity of a multi-quantity product, as the legacy
 * OrderQuantityCheckState: Google's store buys one at a time and shows the caution dialog for a
 * restricted product with 1 to 9 left; One store lets the user pick up to the available quantity
 * (when the order asks for the dialog). Closing a dialog fails the order as user cancel.
 */
internal class QuantityCheckState(
    override val transaction: NUIStoreMutableTransaction,
    private val activity: Activity,
    private val viewDelegate: NUIStoreViewDelegate
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.QuantityChecked

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to check quantity.")
        val product = transaction.products.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError(
            "in QuantityCheckState, transaction.products is empty."
        )

        when (NUIVendorHolder.get.type) {
            NUIVendorType.GOOGLE -> {
                product.quantity = 1
                if (shouldShowPaymentCautionDialog(product)) {
                    viewDelegate.showMultiQuantityPaymentCautionDialog(activity, product.availableQuantity).getOrElse { throw asStoreError(it) }
                }
            }

            NUIVendorType.ONE -> {
                if (shouldShowSelectionDialog(product)) {
                    product.quantity = viewDelegate.showMultiQuantitySelectionDialog(activity, product.availableQuantity)
                        .getOrElse { throw asStoreError(it) }
                }
            }

            else -> NUIStoreLog.dd("no action for multi quantity payment. vendor:${NUIVendorHolder.get.type}")
        }
    }

    private fun asStoreError(error: Throwable): NUIStoreError =
        error as? NUIStoreError ?: NUIStoreErrors.userCanceled(error.toString())

    private fun shouldShowPaymentCautionDialog(product: NUIPurchaseProduct): Boolean =
        product.multiQuantityEnabled && product.restricted && product.availableQuantity in 1..9

    private fun shouldShowSelectionDialog(product: NUIPurchaseProduct): Boolean =
        product.multiQuantityEnabled && transaction.quantityDialogFlag && product.availableQuantity > 1
}
