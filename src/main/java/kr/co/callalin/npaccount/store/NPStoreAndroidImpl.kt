package kr.co.callalin.npaccount.store

import android.app.Activity
import android.content.Context
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.model.NUIBillingTransactionType
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.auth.result.NXToyBillingResult
import kr.co.callalin.npaccount.auth.result.NXToyRequestProductsResult
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingProduct
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction
import kr.co.callalin.npaccount.billing.NXPPaymentProduct

/**
 * The account SDK's store calls over the Kotlin store (NUIStore.store), answered to the game's
 * callback on the main thread in the SDK's result classes.
 */
internal class NPStoreAndroidImpl {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun requestProduct(context: Context, productIds: List<String>, callback: (NXToyRequestProductsResult) -> Unit) {
        scope.launch {
            val result = NUIStore.store.getProducts(context, NUIProductsParams.Builder(productIds).build())
            val productsResult = result.fold(
                onSuccess = { products ->
                    NXToyRequestProductsResult().apply {
                        requestTag = NXToyRequestTag.BillingRequestProduct.value
                        this.result.products = products.map {
                            NXToyBillingProduct().apply {
                                productId = it.productId
                                type = it.productType.rawValue
                                valid = if (it.valid) 1 else 0
                                localizedTitle = it.title
                                localizedDescription = it.description
                                localizedPrice = it.price
                                priceAmountMicros = it.priceAmountMicros
                                priceCurrencyCode = it.priceCurrencyCode
                            }
                        }
                    }
                },
                onFailure = {
                    val error = it as NUIStoreError
                    NXToyRequestProductsResult(error.code, error.errorDescription, error.failureReason, NXToyRequestTag.BillingRequestProduct.value)
                }
            )
            callback(productsResult)
        }
    }

    fun requestPayment(activity: Activity, params: NUIPurchaseParams, callback: (NXToyBillingResult) -> Unit) {
        scope.launch { requestPaymentBilling(activity, params, callback) }
    }

    fun finish(stampToken: String, callback: (NXToyBillingResult) -> Unit) {
        scope.launch { finishStamp(NUIStore.store, stampToken, callback) }
    }

    companion object {
        /** One game transaction a store transaction, in order; the products' ids and quantities. */
        fun makeBillingResult(transactions: List<NUIStoreTransaction>, requestTag: NXToyRequestTag): NXToyBillingResult =
            NXToyBillingResult().apply {
                this.requestTag = requestTag.value
                result.billingTransactions = transactions.map { transaction ->
                    NXToyBillingTransaction().apply {
                        transaction.products.forEach {
                            products.add(NXPPaymentProduct().apply {
                                productId = it.productId
                                quantity = it.quantity
                            })
                        }
                        transaction.products.singleOrNull()?.let {
                            productId = it.productId
                            quantity = it.quantity
                        }
                        state = NXToyBillingTransaction.State.getStateFromValue(transaction.status.rawValue)
                        stampId = transaction.stampId
                        stampToken = transaction.stampToken
                        servicePayload = transaction.servicePayload
                        type = if (transaction.type == NUIBillingTransactionType.Subscription) {
                            NXToyBillingTransaction.Type.Subscription
                        } else {
                            NXToyBillingTransaction.Type.Inapp
                        }
                        transaction.error?.let {
                            error.code = it.code
                            error.message = it.errorDescription ?: ""
                            error.description = it.failureReason ?: ""
                        }
                    }
                }
            }
    }
}
