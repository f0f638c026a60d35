/*
 * Adapts the Samsung in-app purchase helper to the NUIVendor and NUITestSupportVendor contracts.
 * initialize creates a SamsungStoreIAPHelper and starts its service connection. Every later store
 * call first checks isReadyVendor and returns the shared notInitializedError when the helper is
 * absent or not ready. Each call then forwards to one helper method and folds its Result, wrapping
 * ProductVo, PurchaseVo and OwnedProductVo values in Samsung-specific product and purchase types.
 * Helper failures pass through unchanged, except in queryPurchases, and the test-support methods
 * reuse the same helper's queryPurchases and consume.
 */
package com.callalin.platform.ui.store.vendor.samsung

import android.app.Activity
import android.content.Context

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.model.NUIMarketType
import com.callalin.platform.ui.store.vendor.common.NUITestSupportVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendorInvalidProduct
import com.callalin.platform.ui.store.vendor.common.NUIVendorProductConvertible
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.callalin.platform.ui.store.vendor.samsung.client.SamsungStoreIAPHelper
import com.samsung.android.sdk.iap.lib.constants.HelperConstants
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo
import com.samsung.android.sdk.iap.lib.vo.ProductVo
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo

internal class NUISamsungStoreVendorManager : NUIVendor, NUITestSupportVendor {

    override val marketType = NUIMarketType.Samsung.rawValue
    override val name = "Samsung(Galaxy)Store"

    /**
     * Stays null until initialize runs, and dispose does not clear it, so after dispose readiness
     * depends on what the helper's isReady reports.
     */
    private var iapClientHelper: SamsungStoreIAPHelper? = null
    private val notInitializedFailureReason = "SamsungStoreIAPHelper is not ready. Try initialize()."
    /**
     * Built once when the manager is constructed; every readiness check in the store calls returns
     * this same instance.
     */
    private val notInitializedError: NUIStoreError = NUIStoreErrors.vendorNotInitializedError(message = notInitializedFailureReason)

    override fun isNotReadyVendor(): Boolean {
        return !isReadyVendor()
    }

    override fun isReadyVendor(): Boolean {
        // A missing helper counts as not ready, so calls made before initialize fail instead of
        // hitting the non-null assertions below.
        return (iapClientHelper?.isReady() ?: false)
    }

    override val countryCode: String get() {
        return ""
    }

    override val internalInfo: String get() {
        val info: MutableMap<String, String> = mutableMapOf()
        // With one entry, the string has the Map.toString form {vendorIAPVersion=<version>}.
        info["vendorIAPVersion"] = "${HelperConstants.HELPER_VERSION}"
        return info.toString()
    }

    override suspend fun initialize(context: Context): Result<Unit> {
        // Once a connection is ready, repeated calls return success at once. When readiness is
        // false, a new helper replaces the current one.
        if (isReadyVendor()) {
            return Result.success(Unit)
        }

        NUIStoreLog.dd("samsung-store iap sdk version: [${HelperConstants.HELPER_VERSION}]")
        NUIStoreLog.dd("[initialize] Process initialize, context:$context")
        iapClientHelper = SamsungStoreIAPHelper()
        // The connection result is returned as-is; the helper stays assigned even when connecting
        // fails.
        return iapClientHelper!!.startServiceConnection(context)
    }

    override fun dispose() {
        NUIStoreLog.dd("[dispose] NUISamsungStoreVendorManager")

        // Releases the helper but keeps the reference.
        iapClientHelper?.destroy()
    }

    override suspend fun requestProducts(productIds: List<String>): Result<List<NUIVendorProductConvertible>> {
        NUIStoreLog.dd("[requestProducts] productIds:$productIds")

        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }
        // Rejected before any helper call, so the store is never queried with an empty id string.
        if (productIds.isEmpty()) {
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError(message = "productIds is empty."))
        }

        // The helper takes one comma-separated string, for example ["a", "b"] becomes "a,b".
        val vendorProductIds: String = productIds.joinToString(separator = ",")

        // On success the reply is matched back by itemId. Requested ids that appear in no
        // ProductVo become NUIVendorInvalidProduct entries, appended after the valid products. For
        // example, requesting a, b and c with a reply for a and c yields [product a, product c,
        // invalid b].
        val vendorProductsResult = iapClientHelper!!.getProductsDetailsAsync(productIds = vendorProductIds)
        return vendorProductsResult.fold(
            onSuccess = { vendorProductDetailsList: List<ProductVo> ->

                NUIStoreLog.dd("In requestProducts, Finished getProductsDetails(count:${productIds.count()}). ProductDetails result list count:${vendorProductDetailsList.count()}")
                val vendorInvalidProductIds = productIds.toMutableList()
                val vendorProductList: List<NUIVendorProductConvertible> = vendorProductDetailsList.map { vendorProductDetails: ProductVo ->
                    // 받은 상품 정보의 상품아이디 목록에서 제거한다.
                    vendorInvalidProductIds.removeAll { vendorProductId: String -> vendorProductId == vendorProductDetails.itemId }
                    // removeAll drops every copy of the matched id, so a duplicated request id
                    // such as ["a", "a"] never yields an invalid entry once a is returned.
                    NUISamsungStoreProduct(original = vendorProductDetails)
                }

                val vendorInvalidProductList: List<NUIVendorInvalidProduct> = vendorInvalidProductIds.map { vendorProductId: String ->
                    // 응답에 없는 상품아이디는 무효 상품으로 처리한다.
                    NUIVendorInvalidProduct(productId = vendorProductId)
                }

                Result.success(vendorProductList + vendorInvalidProductList)
            },
            onFailure = { throwable: Throwable ->
                Result.failure(throwable)
            }
        )
    }

    override suspend fun checkPurchasableProduct(productId: String): Result<NUIVendorProductConvertible> {
        NUIStoreLog.dd("[checkPurchasableProduct] productId:$productId")

        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }
        // trim makes whitespace-only ids fail here, with the same error kind requestProducts uses
        // for an empty list.
        if (productId.trim().isEmpty()) {
            val errorReason = "In checkPurchasableProduct, productId parameter is invalid. productId:$productId"
            NUIStoreLog.e(Store.VENDOR, errorReason)
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError(message = errorReason))
        }

        // A single id is sent through the same comma-list query. The reply is searched for an
        // exact itemId match, and when none matches, the result is the unregistered-product error
        // rather than an empty success.
        val productDetailsResult = iapClientHelper!!.getProductsDetailsAsync(productIds = productId)
        return productDetailsResult.fold(
            onSuccess = { vendorProductDetailsList: List<ProductVo> ->

                NUIStoreLog.dd("In checkPurchasableProduct, Finished queryProductDetails.")

                val nexonProduct = vendorProductDetailsList.firstOrNull { it.itemId == productId }
                if (nexonProduct == null) {
                    Result.failure(NUIStoreErrors.vendorUnregisteredProductError())
                } else {
                    Result.success(NUISamsungStoreProduct(original = nexonProduct))
                }
            },
            onFailure = { throwable: Throwable ->
                Result.failure(throwable)
            }
        )
    }

    override suspend fun purchaseProduct(
        activity: Activity,
        productId: String,
        quantity: Int,
        payload: String?,
        encryptedUserId: String?
    ): Result<NUIVendorPurchase> {
        NUIStoreLog.dd("[purchaseProduct] productId:$productId quantity:$quantity payload:$payload activity:$activity")

        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }
        if (productId.trim().isEmpty()) {
            val errorReason = "In purchaseProduct, productId parameter is invalid. productId:$productId"
            NUIStoreLog.e(Store.VENDOR, errorReason)
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError(message = errorReason))
        }

        // encryptedUserId is passed as the account id and payload as the profile id; either may be
        // null.
        val vendorPurchaseResult = iapClientHelper!!.startPaymentFlow(
            productId = productId,
            obfuscatedAccountId = encryptedUserId,
            obfuscatedProfileId = payload
        )
        // A successful payment is wrapped as NUISamsungStorePurchase, and helper failures are
        // returned unchanged.
        return vendorPurchaseResult.fold(
            onSuccess = { vendorPurchaseData: PurchaseVo ->
                NUIStoreLog.dd("In purchaseProduct, onPayment(Vendor Purchase) successful.")

                Result.success(NUISamsungStorePurchase(purchaseVo = vendorPurchaseData))
            },
            onFailure = { throwable: Throwable ->
                Result.failure(throwable)
            }
        )
    }

    override suspend fun consumePurchase(consumeToken: String): Result<Unit> {
        NUIStoreLog.dd("[consumePurchase] consumeToken:$consumeToken")

        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }
        // Only a zero-length token is rejected, unlike the trim check on product ids, so a
        // whitespace token still reaches the helper.
        if (consumeToken.isEmpty()) {
            NUIStoreLog.e(Store.VENDOR, "In consumePurchase, consumeToken parameter is invalid.")
            return Result.failure(NUIStoreErrors.vendorParameterInvalidError(message = "In consumePurchase, consumeToken parameter is invalid."))
        }

        // The token is handed to the helper as the Samsung purchaseId. The helper's success value
        // is discarded and reported as Unit.
        val consumeResult = iapClientHelper!!.consume(purchaseId = consumeToken)
        return consumeResult.fold(
            onSuccess = { _ ->
                NUIStoreLog.dd("In consumePurchase, Finished consume.")
                Result.success(Unit)
            },
            onFailure = { throwable: Throwable ->
                Result.failure(throwable)
            }
        )
    }

    override suspend fun queryPurchases(): Result<List<NUIVendorPurchase>> {
        NUIStoreLog.dd("[queryPurchases]")

        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        val queryPurchasesVoListResult = iapClientHelper!!.queryPurchases()
        // A helper failure becomes a successful empty list, so callers see a failed query the same
        // way as having no owned purchases.
        return queryPurchasesVoListResult.fold(
            onSuccess = { purchasesVoList: List<OwnedProductVo> ->
                NUIStoreLog.dd("In queryPurchases, Query purchases was successful.")
                Result.success(purchasesVoList.map { ownedProductVo: OwnedProductVo -> NUISamsungStoreOwnedPurchase(iapOwnedProductVo = ownedProductVo) })
            },
            onFailure = { _: Throwable ->
                Result.success(emptyList())
            }
        )
    }

    /**
     * Consumes every owned purchase one by one. A failed consume is not logged and does not stop
     * the loop.
     */
    override suspend fun clearTransactions() {
        NUIStoreLog.dd("[TestSupport] call clearTransactions().")
        if (isNotReadyVendor()) {
            NUIStoreLog.e(Store.VENDOR, "[TestSupport] In clearTransactions, Failed clearTransactions. $notInitializedFailureReason")
            return
        }

        // If the purchase query fails, there is nothing to consume and the method returns without
        // logging.
        val purchases = iapClientHelper!!.queryPurchases().getOrNull() ?: return

        NUIStoreLog.dd("[TestSupport] In clearTransactions, Consuming ${purchases.size} order.")
        for (purchase in purchases) {
            // Each purchase's purchaseId serves as the consume token, matching what
            // consumePurchase sends.
            val consumeResult = iapClientHelper!!.consume(purchaseId = purchase.purchaseId)
            if (consumeResult.isSuccess) {
                NUIStoreLog.dd("[TestSupport] In clearTransactions, Consumed. purchase: $purchase")
            }
        }
    }

    override suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean): Boolean {
        NUIStoreLog.dd("[TestSupport] call simulateOutOfAppPayment().")
        // A not-ready vendor is logged as an error before returning false.
        if (isNotReadyVendor()) {
            NUIStoreLog.e(Store.VENDOR, "[TestSupport] In simulateOutOfAppPayment, Failed simulateOutOfAppPayment. $notInitializedFailureReason")
            return false
        }

        return false
    }
}
