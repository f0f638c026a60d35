/*
 * Adapts one purchase client helper to the shared vendor interface. Each store call here checks
 * readiness, validates its input, delegates to the helper and wraps the outcome in a Result.
 * initialize() must succeed before any other call does real work, because readiness comes only
 * from the helper it creates. Products are wrapped as NUIOneStoreProduct, and purchases as
 * NUIOneStorePurchase paired with store information fetched just before. Test-support calls log
 * and return plain values instead of failing with a Result.
 */
package com.callalin.platform.ui.store.vendor.one

import android.app.Activity
import android.content.Context
import com.gaa.sdk.base.Logger
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.store.NXPStorePreference
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.model.NUIMarketType
import com.callalin.platform.ui.store.vendor.common.NUITestSupportVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendorInvalidProduct
import com.callalin.platform.ui.store.vendor.common.NUIVendorProductConvertible
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.callalin.platform.ui.store.vendor.one.client.OneStorePurchaseClientHelper

class NUIOneStoreVendorManager : NUIVendor, NUITestSupportVendor {

    override val marketType: String = NUIMarketType.One.rawValue

    override val name: String
        get() = "OneStore"

    override val countryCode: String
        get() = ""

    /**
     * Rendered with Map.toString, so the value reads {vendorIAPVersion=21.04.00}.
     */
    override val internalInfo: String
        get() = mapOf(
            "vendorIAPVersion" to "21.04.00"
        ).toString()

    private val notInitializedFailureReason: String =
        "OneStorePurchaseClientHelper is not ready. Try initialize()."
    /**
     * Built once when the manager is constructed, so every not-ready failure below returns this
     * same error instance.
     */
    private val notInitializedError =
        NUIStoreErrors.vendorNotInitializedError(notInitializedFailureReason)

    /**
     * Null until initialize() runs; readiness and all store calls go through it, and the methods
     * below use !! only after isNotReadyVendor() has shown it is non-null.
     */
    private var purchaseClientHelper: OneStorePurchaseClientHelper? = null

    override suspend fun initialize(context: Context): Result<Unit> {
        // An already-ready helper is reused, so repeated calls do not reconnect.
        if (this.isReadyVendor()) return Result.success(Unit)

        // Any state other than those handled below falls through to the new setup, which replaces
        // the stored helper.
        if (this.purchaseClientHelper != null) {
            val s = this.purchaseClientHelper!!.connectionState

            // Connecting(1): another setup is already in progress.
            if (s == 1) {
                NUIStoreLog.dd("In initialize, Failed to PurchaseClient setup Connecting.")
                return Result.failure(NUIStoreErrors.vendorAnotherInProgressError())
            } else if (s == 0 || s == 3) {
                // The old connection is closed or disconnected, so it is disposed before a new setup.
                NUIStoreLog.dd("In initialize, Failed to BillingClient setup Close or Disconnected(.$s)")
                this.dispose()
            }
        }

        NUIStoreLog.dd("one-store iap sdk version: [21.04.00]")
        NUIStoreLog.dd("[initialize] Process initialize, context:$context")

        Logger.setLogLevel(2)
        val licenseKey = NXPStorePreference.getLicenseKeyForOneStore()
        // On an empty key the method returns before a helper is created, so the stored helper, if
        // any, is left as it was.
        if (licenseKey.isEmpty()) {
            NUIStoreLog.e(Store.VENDOR, "Unknown licenseKey. licenseKey is empty.")
            return Result.failure(NUIStoreErrors.storeInitializeFailError("Unknown licenseKey."))
        }
        val newPurchaseClientHelper =
            OneStorePurchaseClientHelper(licenseKey = licenseKey)
        // Stored before the connection starts, so a second initialize() during setup can see the
        // in-progress state instead of starting another connection.
        this.purchaseClientHelper = newPurchaseClientHelper
        return newPurchaseClientHelper.startServiceConnection(context)
    }

    /**
     * False when no helper exists yet.
     */
    override fun isReadyVendor(): Boolean =
        this.purchaseClientHelper?.isReady ?: false

    override suspend fun requestProducts(productIds: List<String>): Result<List<NUIVendorProductConvertible>> {
        NUIStoreLog.dd("[requestProducts] productIds:$productIds")
        if (this.isNotReadyVendor()) return Result.failure(this.notInitializedError)

        // An empty list is rejected before any store query is made.
        if (productIds.isEmpty()) {
            return Result.failure(
                NUIStoreErrors.vendorEmptyProductIdentifiersError(
                    "productIds is empty."
                )
            )
        }

        val productDetails = this.purchaseClientHelper!!
            .queryProductDetails(productIds)
            .getOrElse { return Result.failure(it) }

        NUIStoreLog.dd("In requestProducts, Finished queryProductDetailsAsync(count:${productIds.size}). ProductDetails result list count:${productDetails.size}")

        // Ids left over after removing every returned product are reported as invalid products.
        val clientProductIds = productIds.toMutableList()
        val products = productDetails.mapNotNull {
            // removeAll drops every copy of the id. For example, ids [a, b, a, c] with details
            // returned for a and c leave [b], so the result is the products for a and c followed
            // by one invalid entry for b.
            clientProductIds.removeAll(listOf(it.productId))
            NUIOneStoreProduct(it)
        }
        val invalidProducts = clientProductIds.map { NUIVendorInvalidProduct(it) }

        return Result.success(products + invalidProducts)
    }

    override suspend fun checkPurchasableProduct(productId: String): Result<NUIVendorProductConvertible> {
        NUIStoreLog.dd("[checkPurchasableProduct] productId:$productId")
        if (this.isNotReadyVendor()) return Result.failure(this.notInitializedError)

        // Blank ids such as "  " are rejected, but a non-blank id is queried exactly as given,
        // without trimming.
        if (productId.trim().isEmpty()) {
            val log = "In checkPurchasableProduct, productId parameter is invalid. productId:$productId"
            NUIStoreLog.e(Store.VENDOR, log)
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError(log))
        }

        val result = this.purchaseClientHelper!!
            .queryProductDetails(listOf(productId))
            .getOrElse { return Result.failure(it) }

        NUIStoreLog.dd("In checkPurchasableProduct, Finished queryProductDetails.")

        // Only an exact id match counts; an empty result or one holding other ids gives the
        // unregistered-product error.
        val productDetail = result.find { it.productId == productId }
            ?: return Result.failure(NUIStoreErrors.vendorUnregisteredProductError())
        return Result.success(NUIOneStoreProduct(productDetail))
    }

    override suspend fun purchaseProduct(
        activity: Activity,
        productId: String,
        quantity: Int,
        payload: String?,
        encryptedUserId: String?
    ): Result<NUIVendorPurchase> {
        NUIStoreLog.dd("[purchaseProduct] productId:$productId quantity:$quantity payload:$payload activity:$activity")
        if (this.isNotReadyVendor()) return Result.failure(this.notInitializedError)
        if (productId.trim().isEmpty()) {
            val log = "In purchaseProduct, productId parameter is invalid. productId:$productId"
            NUIStoreLog.e(Store.VENDOR, log)
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError(log))
        }

        // Store information is fetched before the purchase flow, so if it fails no purchase screen
        // is launched. A failed result that carries no exception still becomes an error.
        val storeInfoResult = this.purchaseClientHelper!!.getStoreInfo()
        val storeInfo = storeInfoResult.getOrNull() ?: return Result.failure(
            storeInfoResult.exceptionOrNull()
                ?: NUIStoreErrors.vendorUnhandledError("Unexpected one store information failure results.")
        )

        val purchase = this.purchaseClientHelper!!
            .launchPurchaseFlow(activity, productId, quantity, payload, encryptedUserId)
            .getOrElse { return Result.failure(it) }

        NUIStoreLog.dd("In purchaseProduct, PurchasesUpdated(Vendor Purchase) successful.")
        // The purchase is paired with the store information fetched above.
        return Result.success(NUIOneStorePurchase(purchase = purchase, storeInfo = storeInfo))
    }

    override suspend fun consumePurchase(consumeToken: String): Result<Unit> {
        NUIStoreLog.dd("[consumePurchase] consumeToken:$consumeToken")
        if (this.isNotReadyVendor()) return Result.failure(this.notInitializedError)

        // Only the empty string is rejected here; a blank token goes on to the ownership lookup
        // below and fails there unless it matches an owned purchase.
        if (consumeToken.isEmpty()) {
            val log =
                "In consumePurchase, consumeToken parameter is invalid."
            NUIStoreLog.e(Store.VENDOR, log)
            return Result.failure(
                NUIStoreErrors.vendorParameterInvalidError(
                    log
                )
            )
        }

        val queryPurchases = this.purchaseClientHelper!!.queryPurchases()
        val ownedList = queryPurchases.getOrNull() ?: return Result.failure(
            NUIStoreErrors.vendorItemNotOwnedError("Failed queryPurchases()", queryPurchases.exceptionOrNull())
        )
        // The token must belong to a currently owned purchase, so an unknown or already consumed
        // token fails here before consume() is reached.
        val purchase = ownedList.find { consumeToken == it.purchaseToken } ?: return Result.failure(
            NUIStoreErrors.vendorItemNotOwnedError("Failed queryPurchases()", queryPurchases.exceptionOrNull())
        )

        // A consume failure is passed back unchanged.
        this.purchaseClientHelper!!.consume(purchase).onFailure { return Result.failure(it) }
        NUIStoreLog.dd("In consumePurchase, Finished consume.")

        return Result.success(Unit)
    }

    override suspend fun queryPurchases(): Result<List<NUIOneStorePurchase>> {
        NUIStoreLog.dd("[queryPurchases]")
        if (this.isNotReadyVendor()) return Result.failure(this.notInitializedError)

        // A store information failure fails the whole call, unlike a failed purchase query below.
        val storeInfoResult = this.purchaseClientHelper!!.getStoreInfo()
        val storeInfo = storeInfoResult.getOrNull() ?: return Result.failure(
            storeInfoResult.exceptionOrNull()
                ?: NUIStoreErrors.vendorUnhandledError("Unexpected one store information failure results.")
        )
        // A failed purchase query is reported as an empty list.
        val purchases = this.purchaseClientHelper!!
            .queryPurchases()
            .getOrElse { return Result.success(emptyList()) }

        NUIStoreLog.dd("In queryPurchases, Query purchases was successful.")

        // Every wrapped purchase shares the same store information instance.
        return Result.success(purchases.map { NUIOneStorePurchase(purchase = it, storeInfo = storeInfo) })
    }

    override suspend fun simulateOutOfAppPayment(
        activity: Activity,
        productId: String,
        isPromotion: Boolean
    ): Boolean {
        NUIStoreLog.dd("[TestSupport] call simulateOutOfAppPayment().")
        // Both branches return false; the readiness check only adds an error log.
        if (this.isNotReadyVendor()) {
            NUIStoreLog.e(
                Store.VENDOR,
                "[TestSupport] In simulateOutOfAppPayment, Failed simulateOutOfAppPayment. $notInitializedFailureReason"
            )
            return false
        }

        return false // 원스토어는 지원 하지 않음.
    }

    override suspend fun clearTransactions() {
        NUIStoreLog.dd("[TestSupport] call clearTransactions().")
        if (this.isNotReadyVendor()) {
            NUIStoreLog.e(
                Store.VENDOR,
                "[TestSupport] In clearTransactions, Failed clearTransactions. $notInitializedFailureReason"
            )
            return
        }

        // A failed query ends the call silently, with nothing consumed.
        val purchases = this.purchaseClientHelper!!
            .queryPurchases()
            .getOrElse { return }
        NUIStoreLog.dd("[TestSupport] In clearTransactions, Consuming ${purchases.size} order.")

        // Purchases are consumed one at a time in list order; a failed consume is not logged and
        // does not stop the rest.
        purchases.forEach { purchase ->
            this.purchaseClientHelper!!.consume(purchase).onSuccess {
                NUIStoreLog.dd("[TestSupport] In clearTransactions, Consumed. purchase: $purchase")
            }
        }
    }

    override fun isNotReadyVendor(): Boolean = !isReadyVendor()

    override fun dispose() {
        NUIStoreLog.dd("[dispose] NUIOneStoreVendorManager")
        // Only the helper is destroyed; the field keeps its reference, and initialize() reads that
        // helper's state on its next call.
        this.purchaseClientHelper?.destroy()
    }

}
