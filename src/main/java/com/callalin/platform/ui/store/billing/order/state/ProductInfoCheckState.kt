/*
 * Refreshes the transaction's first product with the limits the stamp service reports for it.
 * process sends a product query built from NUIStore's ticket and market type plus the product id.
 * It then writes availableQuantity, multiQuantityEnabled and restricted back onto that same
 * product object, so later code reading transaction.products sees the updated values. An empty
 * product list or a failed call ends in a thrown error.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

/**
 * 상품정보를 상점서버에서 제공하는 정보와 동기화를 위해 스탬프에 요청
 *
 * @property transaction 처리되는 트랜잭션
 */
internal class ProductInfoCheckState(
    override val transaction: NUIStoreMutableTransaction
) : NUIOrderState {
    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.ProductInfoChecked

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to check product at stamp.")

        val product = transaction.products.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError(
            "in ProductInfoCheckState, transaction.products is empty."
        )

        val resultParam = NXPStampApi.Sdk(
            NXPStampApi.SdkApi.Product(
                NUIStore.ticket,
                NUIStore.marketType,
                product.productId
            )
        )

        val result = NXPStampApiService().product(resultParam)
        // Only these three fields are overwritten; the product's id, name, price and quantity are
        // not touched here.
        result.onSuccess {
            NUIStoreLog.dd("[product info - success] response:$it")
            product.availableQuantity = it.availableQuantity
            product.multiQuantityEnabled = it.multiQuantityEnabled
            product.restricted = it.restricted
        }.onFailure {
            // The failure is logged as JSON and rethrown as a store stamp error, so process
            // returns normally only after the response has been applied.
            val error = it as NXPError
            NUIStoreLog.e(
                Store.BILLING,
                "[product info - fail]",
                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to error.toJsonString().toString())
            )
            throw NUIStoreErrors.stampError(error)
        }
    }
}
