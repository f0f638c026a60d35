/*
 * Puts a market registration check in front of a universal billing system. Each product lookup or
 * purchase first asks the stamp service which of the requested ids the market has registered.
 * getProducts passes only the registered ids to the wrapped system and adds the others as products
 * holding nothing but their id. purchase refuses an id the market does not list, and restore goes
 * straight to the wrapped system. Request fields come from NUIStore and the vendor holder at call
 * time, so they must be set before any call.
 */
package com.callalin.platform.ui.store.billing.system

import android.app.Activity
import com.fsn.cauly.Y.n
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.NUIStoreViewDelegate
import com.callalin.platform.ui.store.model.NUIPurchaseParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreProduct
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionFinalStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import org.json.JSONArray
import java.util.Locale

/**
 * The wrapped system does the actual store work; this class only filters or refuses by market
 * registration.
 */
internal class NUIBillingGamaniaSystem(private val system: NUIBillingUniversalSystem) :
    NUIBillingSystem {
    private suspend fun requestMarketProducts(
        productIds: List<String>,
    ): Result<List<String>> {
        // The ids are sent as a base64-encoded JSON array, together with the country of the
        // default locale.
        val response = NXPStampApiService().marketProducts(
            sdk = NXPStampApi.Sdk(
                api = NXPStampApi.SdkApi.MarketProducts(
                    userTicket = NUIStore.ticket,
                    marketType = NUIStore.marketType,
                    applicationId = NUIStore.clientId,
                    productIdsBase64 = JSONArray(productIds).base64EncodeStr(),
                    userLocale = Locale.getDefault().country,
                    vendorId = NUIVendorHolder.get.vendor.countryCode
                )
            )
        )

        response.onFailure {
            it as NXPError
            // 갤럭시 상품 조회 오류
            NUIStoreLog.e(
                Store.BILLING,
                "[market products - fail]",
                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to "${it.toJsonString()}")
            )
            // Failures are passed on as a stamp store error, so callers only see NUIStoreError
            // values.
            return Result.failure(NUIStoreErrors.stampError(error = it))
        }

        val marketProducts = response.getOrThrow()
        NUIStoreLog.dd("[market products - success] responseObject:$marketProducts")

        return Result.success(marketProducts.pids)

    }

    override suspend fun getProducts(
        productIds: List<String>
    ): Result<List<NUIStoreProduct>> {

        val result = requestMarketProducts(productIds)
        result.onFailure {
            it as NUIStoreError
            return Result.failure(
                it
            )
        }
        val marketIds = result.getOrThrow()
        // No product is registered in the market: every requested id is returned as a bare product
        if (marketIds.isEmpty()) {
            return Result.success(productIds.map { pid ->
                NUIStoreProduct(productId = pid)
            })
        }

        // Example: requested [a, b, c] with market ids [a, c] gives bare product b here, and the
        // wrapped system is asked for a and c only.
        val filterProductIds = productIds.minus(marketIds.toSet()).map { pid ->
            NUIStoreProduct(productId = pid)
        }
        // A failure from the wrapped system also drops the bare products built above.
        val systemResult = system.getProducts(marketIds)
        systemResult.onFailure {
            return Result.failure(it)
        }

        // Wrapped-system products come first, followed by the unregistered ids.
        return Result.success(systemResult.getOrThrow() + filterProductIds)
    }

    override suspend fun purchase(
        activity: Activity,
        params: NUIPurchaseParams,
        viewDelegate: NUIStoreViewDelegate
    ): NUIStoreTransaction {
        // Only the first product is checked against the market; any later products in params go to
        // the wrapped purchase unchecked.
        val productId = params.products.firstOrNull()?.productId
        if (productId==null){
            return NUIStoreTransaction(status = NUIStoreTransactionFinalStatus.Failed,
                products = params.products,
                error = NUIStoreErrors.billingParameterInvalidError("ProductId is empty.")
                )
        }
        val result = requestMarketProducts(n.listOf(productId))
        result.onFailure {
            it as NUIStoreError
            return NUIStoreTransaction(status = NUIStoreTransactionFinalStatus.Failed,
                products = params.products,
                error = it
            )

        }
        val marketIds = result.getOrThrow()
        // An empty market list fails here, unlike getProducts, which then returns every id as a
        // bare product.
        if (!marketIds.contains(productId)){
            return NUIStoreTransaction(status = NUIStoreTransactionFinalStatus.Failed,
                products = params.products,
                error = NUIStoreErrors.vendorUnregisteredProductError("Product is unregistered in galaxy system.")
            )
        }

        return system.purchase(activity,params, viewDelegate)

    }

    /**
     * Restore skips the market check and returns the wrapped system's transactions unchanged.
     */
    override suspend fun restore(params: NUIRestoreParams): List<NUIStoreTransaction> {
        return system.restore(params)
    }


}
