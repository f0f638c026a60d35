package com.callalin.platform.ui.store.billing.system

import android.app.Activity
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.billing.order.NUIOrder
import com.callalin.platform.ui.store.billing.order.NUIOrderStateFactory
import com.callalin.platform.ui.store.billing.restore.NUISubscriptionRestoreHelper
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionFinalStatus
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUIVendorInvalidProduct
import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct

/**
 * The store system of every market, as the legacy Billing: products are the vendor's; a purchase
 * runs the payment order (then, with delivery v2, the delivery check); a restore runs the restore
 * order of each purchase the vendor still holds unconsumed, and of its subscriptions.
 */
internal class NUIBillingUniversalSystem : NUIBillingSystem {

    override suspend fun getProducts(productIds: List<String>): Result<List<NUIStoreProduct>> {
        // Ids are trimmed, blanks and repeats dropped, as the legacy requestProducts does.
        val ids = productIds.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        val result = NUIVendorHolder.get.vendor.requestProducts(ids)
        result.onFailure {
            NUIStoreLog.e(Store.BILLING, "[request products - fail] error:$it")
            return Result.failure(it as? NUIStoreError ?: NUIStoreErrors.vendorUnhandledError(it.toString(), it))
        }
        return Result.success(result.getOrThrow().mapNotNull {
            when (it) {
                is NUIVendorProduct -> NUIStoreProduct(it)
                is NUIVendorInvalidProduct -> NUIStoreProduct(productId = it.productId)
                else -> null
            }
        })
    }

    override suspend fun purchase(
        activity: Activity,
        params: NUIPurchaseParams,
        viewDelegate: NUIStoreViewDelegate
    ): NUIStoreTransaction {
        when {
            params.products.size > 1 -> return failed(
                params, NUIStoreError(
                    NUIStoreErrorCodeConstants.NotSupport.rawValue, "Not supported.",
                    "Payment in mobile does not support MP(Multi Products)."
                )
            )

            params.products.isEmpty() -> return failed(
                params, NUIStoreErrors.billingParameterInvalidError("transaction.paymentProducts is empty.")
            )
        }

        val transaction = NUIStoreMutableTransaction(NUIStoreTransactionStatus.Initialized).apply {
            purchaseParams = params
        }
        NUIOrder(transaction, NUIOrder.RequestAPIType.Purchase).process {
            NUIOrderStateFactory.getPaymentList(activity, transaction, viewDelegate)
        }

        // With delivery v2 the store server delivers the item; the order waits for it.
        if (transaction.error == null && NUIStore.deliveryVersion == 2 && transaction.needToCheckDelivery) {
            NUIOrder(transaction, NUIOrder.RequestAPIType.Purchase).process {
                NUIOrderStateFactory.getDeliveryList(transaction)
            }
        }
        return transaction.get()
    }

    override suspend fun restore(params: NUIRestoreParams): List<NUIStoreTransaction> {
        val vendor = NUIVendorHolder.get.vendor
        val purchases = vendor.queryPurchases().getOrElse {
            NUIStoreLog.e(Store.RESTORE, "[query purchases - fail] error:$it")
            emptyList()
        }
        val transactions = purchases.map { purchase ->
            NUIStoreMutableTransaction(NUIStoreTransactionStatus.RecoverInitialized).apply {
                restoreParams = params
                vendorPurchase = purchase
                vendorCountryCode = vendor.countryCode
            }
        }

        val subscriptionHelper = NUISubscriptionRestoreHelper(params)
        val subscriptions = subscriptionHelper.createTransactions()
        subscriptionHelper.skipSubscriptionLinkWhenActivated(subscriptions)

        (transactions + subscriptions).forEach { transaction ->
            NUIOrder(transaction, NUIOrder.RequestAPIType.Restore).process {
                NUIOrderStateFactory.getRestoreList(transaction)
            }
        }
        return (transactions.filter { it.status == NUIStoreTransactionStatus.PaymentCompleted } +
                subscriptionHelper.deliveryCompletion(subscriptions)).map { it.get() }
    }

    private fun failed(params: NUIPurchaseParams, error: NUIStoreError): NUIStoreTransaction {
        NUIStoreLog.e(Store.BILLING, "[purchase - fail] error:$error")
        return NUIStoreTransaction(
            status = NUIStoreTransactionFinalStatus.Failed,
            products = params.products,
            error = error
        )
    }
}
