package com.callalin.platform.ui.store.vendor.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.LruCache
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.callalin.core.requestpostman.constants.NXToyCryptoType
import com.callalin.core.util.NXCrypto.NXCrypto
import com.callalin.core_ktx.core.extensions.toHexString
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIGoogleStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.model.NUIMarketType
import com.callalin.platform.ui.store.vendor.common.NUIPromotionVendor
import com.callalin.platform.ui.store.vendor.common.NUIReviewVendor
import com.callalin.platform.ui.store.vendor.common.NUISubscriptionVendor
import com.callalin.platform.ui.store.vendor.common.NUITestSupportVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendorInvalidProduct
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.callalin.platform.ui.store.vendor.common.PromotionType
import com.callalin.platform.ui.store.vendor.google.client.GoogleStoreBillingClientHelper
import com.callalin.platform.ui.store.vendor.google.client.GoogleStorePurchaseResult
import com.callalin.platform.ui.store.vendor.google.review.GoogleStoreReviewManager

/**
 * Implements the base vendor plus the subscription, promotion, review and test-support contracts
 * over one mutable billingClientHelper field. Methods read that field in a readiness check and
 * then dereference it with !!, so the field must not be cleared between those two steps.
 */
internal class NUIGoogleStoreVendorManager : NUIVendor, NUISubscriptionVendor, NUIPromotionVendor, NUIReviewVendor, NUITestSupportVendor {

    override val countryCode: String
        get() {
            // Empty string until initialize has created a helper; after that it is whatever the
            // helper reports.
            return billingClientHelper?.getCountryCode() ?: ""
        }

    /** @suppress */
    override val internalInfo: String
        get() {
            // Returned as the map's toString form, for example {vendorIAPVersion=8.3.0,
            // vendorCountryCode=} before initialization.
            val info = mapOf(
                "vendorIAPVersion" to "8.3.0",
                "vendorCountryCode" to countryCode
            )

            return info.toString()
        }

    override val marketType: String
        get() {
            return NUIMarketType.Google.rawValue
        }

    override val name: String
        get() {
            return "GoogleStore"
        }

    /**
     * Holds product details keyed by product id. Only checkPurchasableProduct fills it and only
     * purchaseProduct reads it. At most 20 entries are kept, so once 20 other products have been
     * checked, the least recently used one is evicted and must be checked again before purchase.
     */
    private val purchasableProductDetailsCache: LruCache<String, ProductDetails> = LruCache(20)

    private val notInitializedFailureReason: String =
        "GoogleStoreBillingClientHelper is not ready. Try initialize()."

    /**
     * Built once per instance, so every readiness failure returns this same error object.
     */
    private val notInitializedError: NUIStoreError =
        NUIStoreErrors.vendorNotInitializedError(notInitializedFailureReason)

    override fun dispose() {
        NUIStoreLog.dd("[dispose] NUIGoogleStoreVendorManager")
        // Returns quietly when initialize never ran; the field is not cleared here.
        val billingClientHelper = this.billingClientHelper ?: return
        billingClientHelper.destroy()
    }

    override fun getPromotionType(purchase: NUIVendorPurchase): PromotionType? {
        // A purchase from another vendor casts to null, so every id below is null and the method
        // answers Promo.
        val purchase = purchase as? NUIGoogleStorePurchase

        val accountId = purchase?.obfuscatedAccountId
        val profileId = purchase?.obfuscatedProfileId
        val orderId = purchase?.orderId
        NUIStoreLog.dd("In isPromotionPurchase, parsed orderId:$orderId, accountId:$accountId")

        val promotionType: PromotionType
        if (!orderId.isNullOrEmpty()) {
            if (!accountId.isNullOrEmpty()) {
                // Only an exact, case-sensitive match against this fixed hex string counts.
                if (accountId == "0EC2AE2A79026AA7038BA8319B9AE9C5DDFAC1926378DF3A93BB04F139B06C63") {
                    NUIStoreLog.i(Store.VENDOR, "In isPromotionPurchase, simulate purchase type!!!")
                    promotionType = PromotionType.SimulatePromo
                } else if (profileId.isNullOrEmpty()) {
                    NUIStoreLog.i(
                        Store.VENDOR,
                        "In isPromotionPurchase, unknown purchase type!!! profileId:$profileId"
                    )
                    promotionType = PromotionType.Unknown
                } else {
                    // Returns directly instead of assigning, because an order that has both ids is
                    // not treated as a promotion.
                    return null
                }
            } else {
                NUIStoreLog.i(
                    Store.VENDOR,
                    "In isPromotionPurchase, out of app(google play point) purchase type!!!"
                )
                promotionType = PromotionType.PlayPoint
            }
        } else {
            NUIStoreLog.i(Store.VENDOR, "In isPromotionPurchase, promotion purchase type!!!")
            promotionType = PromotionType.Promo
        }
        return promotionType
    }

    /**
     * Opens the Play subscriptions URL through a view intent. With a product id such as "gold",
     * the URL gains the query parameters sku=gold and package=NUIStore.packageName. If no app can
     * handle the intent, startActivity throws and nothing here catches it.
     */
    override fun openSubscriptionManagement(activity: Activity, productId: String?) {
        val urlString = if (productId.isNullOrEmpty()) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s".format(
                productId,
                NUIStore.packageName,
            )
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(urlString)
        activity.startActivity(intent)
    }

    /**
     * Uses the same view-intent approach as openSubscriptionManagement, with a fixed URL and no
     * parameters.
     */
    override fun openPaymentMethodsManagement(activity: Activity) {
        val urlString = "https://play.google.com/store/paymentmethods"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(urlString)
        activity.startActivity(intent)
    }

    /**
     * Null until the first initialize; it is replaced by a fresh helper on each initialize that
     * gets past the ready and connecting checks.
     */
    private var billingClientHelper: GoogleStoreBillingClientHelper? = null

    /** @suppress */
    override suspend fun initialize(context: Context): Result<Unit> {
        // A repeated call on a ready helper succeeds without reconnecting.
        if (isReadyVendor()) {
            return Result.success(Unit)
        }

        billingClientHelper?.run {
            // A connection that is still being set up is left alone, and the caller gets an
            // in-progress error instead of a second helper.
            if (getConnectionState() == BillingClient.ConnectionState.CONNECTING) {
                NUIStoreLog.dd("In initialize, Failed to BillingClient setup Connecting.")
                return Result.failure(NUIStoreErrors.vendorAnotherInProgressError())
            } else if (
                getConnectionState() == BillingClient.ConnectionState.CLOSED ||
                getConnectionState() == BillingClient.ConnectionState.DISCONNECTED
            ) {
                // A closed or disconnected helper is disposed before the field is overwritten
                // below.
                NUIStoreLog.dd("In initialize, Failed to BillingClient setup Close or Disconnected(.${getConnectionState()})")
                dispose()
            }
        }


        NUIStoreLog.dd("google-store iap sdk version: [8.3.0]")

        NUIStoreLog.dd("[initialize] Process initialize, context:${context}")
        // The out-of-app callback only logs; those purchases are not stored or forwarded from
        // here.
        billingClientHelper = GoogleStoreBillingClientHelper().apply {
            // Receives purchases made outside of the app
            setOutOfAppPurchasesCallback { purchases ->
                NUIStoreLog.dd("In initialize, out of app purchases:$purchases")
            }
        }
            // The caller gets whatever the connection attempt returns. On failure, the new unready
            // helper stays in the field, and a later initialize inspects its connection state.
            return billingClientHelper!!.startServiceConnection(context = context)

    }

    /** @suppress */
    override fun isNotReadyVendor(): Boolean {
        return !isReadyVendor()
    }

    /** @suppress */
    override fun isReadyVendor(): Boolean {
        // Ready means a helper exists and the helper itself reports ready; isNotReadyVendor is
        // simply the negation.
        val billingClientHelper = this.billingClientHelper ?: return false
        return billingClientHelper.isReady()
    }

    override suspend fun consumePurchase(consumeToken: String): Result<Unit> {
        NUIStoreLog.dd("[consumePurchase] consumeToken:$consumeToken")
        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        // Blank tokens, whether empty or whitespace only, are rejected before any billing call.
        if (consumeToken.trim().isEmpty()) {
            NUIStoreLog.e(Store.VENDOR, "In consumePurchase, consumeToken parameter is invalid.")
            return Result.failure(
                NUIStoreErrors.vendorParameterInvalidError("In " + "consumePurchase, consumeToken parameter is invalid.")
            )
        }
        val result =
            billingClientHelper!!.consume(consumeToken)
        // Success carries no value, so only a failure is passed on, with the helper's own
        // exception.
        if (result.isFailure) {
            return Result.failure(result.exceptionOrNull()!!)
        }
        NUIStoreLog.dd("In consumePurchase, Finished consume.")
        return Result.success(Unit)
    }

    override suspend fun acknowledgePurchase(acknowledgeToken: String): Result<Unit> {
        NUIStoreLog.dd("[acknowledgePurchase] acknowledgeToken:$acknowledgeToken")
        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        // Unlike consumePurchase, only an empty token is rejected here; a whitespace-only token
        // reaches the helper.
        if (acknowledgeToken.isEmpty()) {
            NUIStoreLog.e(
                Store.VENDOR,
                "In acknowledgePurchase, consumeToken parameter is invalid."
            )
            return Result.failure(
                NUIStoreErrors.vendorParameterInvalidError("In " + "acknowledgePurchase, consumeToken parameter is invalid.")
            )
        }
        val result =
            billingClientHelper!!.acknowledgePurchase(acknowledgeToken)
        if (result.isFailure) {
            return Result.failure(result.exceptionOrNull()!!)
        }
        NUIStoreLog.dd("In acknowledgePurchase, Finished acknowledge.")
        return Result.success(Unit)
    }

    /**
     * Looks up one product. If Play knows it, the method returns a product wrapper and caches the
     * details, which is the step purchaseProduct depends on.
     */
    override suspend fun checkPurchasableProduct(productId: String): Result<Any> {
        NUIStoreLog.dd("[checkPurchasableProduct] productId:$productId")
        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        if (productId.trim().isEmpty()) {
            val errMessage =
                "In checkPurchasableProduct, productId parameter is invalid. productId:$productId"
            NUIStoreLog.e(Store.VENDOR, errMessage)
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError(errMessage))
        }

        // Queried as a one-element list; a query failure is passed on unchanged.
        val queryResultProductDetailsResult = billingClientHelper!!.queryProductDetails(
            listOf(productId)
        )

        if (queryResultProductDetailsResult.isFailure) {
            return Result.failure(queryResultProductDetailsResult.exceptionOrNull()!!)
        }
        NUIStoreLog.dd("In checkPurchasableProduct, Finished queryProductDetails.")

        val queryResultProductDetailsResultValue =
            queryResultProductDetailsResult.getOrNull() ?: mutableListOf()

        // Matched by exact product id. An empty result, or one holding only other ids, gives an
        // unregistered-product error, and nothing is cached.
        val productDetails =
            queryResultProductDetailsResultValue.firstOrNull { it.productId == productId }
                ?: return Result.failure(NUIStoreErrors.vendorUnregisteredProductError())

        // SUBS details become a subscription product; every other type, including INAPP, becomes a
        // plain product.
        val product =
            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                NUIGoogleStoreSubscriptionProduct(
                    productDetails = productDetails
                )
            } else {
                NUIGoogleStoreProduct(
                    productDetails = productDetails
                )
            }

        // Caching happens only after a successful match, and checking the same id again replaces
        // the entry with fresh details.
        purchasableProductDetailsCache.put(productId, productDetails)

        return Result.success(product)
    }

    override suspend fun purchaseProduct(
        activity: Activity,
        productId: String,
        quantity: Int,
        payload: String?,
        encryptedUserId: String?
    ): Result<Any> {
        NUIStoreLog.dd("[purchaseProduct] productId:$productId quantity:$quantity payload:$payload activity:$activity")
        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        if (productId.trim().isEmpty()) {
            val errMessage =
                "In purchaseProduct, productId parameter is invalid. productId:$productId"
            NUIStoreLog.e(Store.VENDOR, errMessage)
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError(errMessage))
        }

        // A missing entry, whether never checked or evicted, fails with not-available-to-purchase
        // without querying Play again.
        val productDetails = purchasableProductDetailsCache.get(productId) ?: run {
            NUIStoreLog.e(Store.VENDOR, "In purchaseProduct, ProductDetails is invalid.")
            return Result.failure(NUIStoreErrors.vendorNotAvailableToPurchaseError())
        }
        // Captured from the cached details so the returned purchase records whether it was a
        // subscription or an in-app item.
        val originProductType = productDetails.productType
        val result: GoogleStorePurchaseResult = billingClientHelper!!.initiatePurchaseFlow(
            activity = activity,
            productDetails = productDetails,
            obfuscatedAccountId = encryptedUserId,
            obfuscatedProfileId = payload
        )

        // Each of the helper's six outcomes maps to one Result. Only success yields a purchase.
        // Pending, owned, unhandled and generic failure become store errors, and user cancellation
        // passes on the helper's own error.
        return result.fold(
            success = {
                NUIStoreLog.dd("In purchaseProduct, PurchasesUpdated(Vendor Purchase) successful.")
                val purchase = NUIGoogleStorePurchase(originProductType, it)
                Result.success(purchase)
            },
            pending = {
                NUIStoreLog.v("In purchaseProduct, the purchase is in a PENDING state.")
                Result.failure(
                    NUIStoreErrors.googleStoreError(
                        NUIGoogleStoreErrorCodeConstants.PurchasePendingTransaction
                    )
                )
            },
            owned = {
                NUIStoreLog.v("In purchaseProduct, the purchase is already owned.")
                Result.failure(NUIStoreErrors.vendorItemNotConsumedError())
            },
            unhandledState = {
                NUIStoreLog.v("In purchaseProduct, the purchase is in a unhandled state.")
                Result.failure(NUIStoreErrors.vendorUnhandledError("the purchase is in a unhandled state."))
            },
            failure = {
                NUIStoreLog.v("In purchaseProduct, Failed Purchases. unknown problem. can't request purchase flow.")
                Result.failure(
                    NUIStoreErrors.googleStoreError(
                        NUIGoogleStoreErrorCodeConstants.ItemUnavailable, "unknown problem. can't request purchase flow."
                    )
                )
            },
            userCancel = {
                Result.failure(it)
            }
        )
    }

    /**
     * Returns owned in-app purchases as vendor purchases. A failed query is reported as success
     * with an empty list, so the caller sees a failure and an absence of purchases the same way.
     */
    override suspend fun queryPurchases(): Result<List<NUIVendorPurchase>> {
        NUIStoreLog.dd("[queryPurchases]")
        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        val productType = BillingClient.ProductType.INAPP
        val purchases = billingClientHelper!!.queryPurchases(productType, true)
            .onSuccess {
                NUIStoreLog.dd("In queryPurchases, Query purchases was successful.")
            }
            .map { purchases ->
                purchases.map {
                    NUIGoogleStorePurchase(productType, it)
                }
            }

        val value = purchases.getOrNull() ?: return Result.success(emptyList())

        return Result.success(value)
    }

    /**
     * Uses the same query for subscriptions but drops acknowledged ones, so only subscriptions
     * still waiting for acknowledgePurchase are returned. A failure again becomes an empty list.
     */
    override suspend fun querySubscriptions(): Result<List<NUIVendorPurchase>> {
        NUIStoreLog.dd("[querySubscriptionPurchase]")
        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        val productType = BillingClient.ProductType.SUBS
        val purchases = billingClientHelper!!.queryPurchases(productType, true)
            .onSuccess {
                NUIStoreLog.dd("In querySubscriptionPurchase, Query subscription " + "purchases was successful.")
            }
            .map { purchases ->
                purchases.filter { !it.isAcknowledged }
                    .map { NUIGoogleStorePurchase(productType, it) }
            }
        val value = purchases.getOrNull() ?: return Result.success(emptyList())

        return Result.success(value)
    }

    /**
     * Looks up several products at once and returns one entry per distinct requested id: known ids
     * become product wrappers and unknown ones become NUIVendorInvalidProduct. Unlike
     * checkPurchasableProduct, nothing is cached here.
     */
    override suspend fun requestProducts(productIds: List<String>): Result<List<Any>> {
        NUIStoreLog.dd("[requestProducts] productIds:$productIds")
        if (isNotReadyVendor()) {
            return Result.failure(notInitializedError)
        }

        if (productIds.isEmpty()) {
            return Result.failure(NUIStoreErrors.vendorEmptyProductIdentifiersError("productIds is empty."))
        }

        val productDetailsResult =
            billingClientHelper!!.queryProductDetails(productIds)

        // A query failure is returned as is, and no partial list is built.
        val productDetailsValue = productDetailsResult.getOrElse {
           return Result.failure(it)
        }
        NUIStoreLog.dd(
            "In requestProductDetails, Finished queryProductDetailsAsync" +
                    "(count:${productIds.count()})." +
                    " ProductDetails result list count:${productDetailsValue.count()}"
        )
        // For example, requesting [a, b, c] when Play returns details for c then a gives [c
        // product, a product, invalid b]. Found products keep Play's order, and leftover ids
        // follow in request order. removeAll drops every copy of a found id, so a duplicated
        // request yields one entry.
        val queryProductDetailsIds = productIds.toMutableList()
        val products = productDetailsValue.map { productDetails ->
            queryProductDetailsIds.removeAll { it == productDetails.productId }
            val productType = productDetails.productType
            if (productType == BillingClient.ProductType.SUBS) {
                NUIGoogleStoreSubscriptionProduct(productDetails = productDetails)
            } else {
                NUIGoogleStoreProduct(productDetails = productDetails)
            }
        } + queryProductDetailsIds.map { NUIVendorInvalidProduct(productId = it) }

        return Result.success(products)
    }

    /**
     * Delegates entirely to GoogleStoreReviewManager and needs no initialized helper.
     */
    override fun requestStoreReview(activity: Activity) {
        GoogleStoreReviewManager.requestStoreReview(activity)
    }

    /**
     * Test support: consumes every purchase that the helper's default query returns. A failed
     * consume is skipped silently, and only successes are logged.
     */
    override suspend fun clearTransactions() {
        NUIStoreLog.dd("[TestSupport] call clearTransactions().")
        if (isNotReadyVendor()) {
            NUIStoreLog.e(
                Store.VENDOR,
                "[TestSupport] In clearTransactions, Failed clearTransactions. $notInitializedFailureReason"
            )
            return
        }

        // A failed query ends the method without logging.
        val currentPurchases: List<Purchase> = billingClientHelper!!.queryPurchases().getOrNull() ?: return

        NUIStoreLog.dd(
            "[TestSupport] In clearTransactions, Consuming ${currentPurchases.count()} order."
        )
        for (purchase in currentPurchases) {
            val consumeResult = billingClientHelper!!.consume(purchase.purchaseToken)
            if (consumeResult.isSuccess) {
                NUIStoreLog.dd("[TestSupport] In clearTransactions, Consumed. purchase:$purchase")
            }
        }
    }

    /**
     * Test support: queries the product fresh instead of using the cache, then launches a real
     * purchase flow. Returns true only when the helper reports success, and false when not ready,
     * when the lookup fails, when the product is unknown, or for any other outcome.
     */
    override suspend fun simulateOutOfAppPayment(
        activity: Activity,
        productId: String,
        isPromotion: Boolean
    ): Boolean {
        NUIStoreLog.dd("[TestSupport] call simulateOutOfAppPayment().")
        if (isNotReadyVendor()) {
            NUIStoreLog.e(
                Store.VENDOR,
                "[TestSupport] In simulateOutOfAppPayment, Failed simulateOutOfAppPayment. $notInitializedFailureReason"
            )
            return false
        }

        NUIStoreLog.dd("[TestSupport] In simulateOutOfAppPayment, productId:$productId isPromotion:$isPromotion activity:$activity")

        val productDetailsResult = billingClientHelper!!.queryProductDetails(listOf(productId))

        val productDetails =
            (productDetailsResult.getOrElse {
                NUIStoreLog.dd("[TestSupport] In simulateOutOfAppPayment, Failed queryProductDetails.")
                return false
            }).find { it.productId == productId } ?: return false

        NUIStoreLog.dd("[TestSupport] In simulateOutOfAppPayment, Purchasing.")

        // Promotion purchases are marked by an encrypted account id
        val accountId = if (isPromotion) {
            // The encrypted bytes are hex-encoded so they fit the string account id field.
            val nxCrypto = NXCrypto()
            nxCrypto.encrypt(
                "store.billing.simulate.promo".toByteArray(),
                NXToyCryptoType.COMMON,
                0L
            ).toHexString()
        } else {
            null
        }

        // No profile id is sent. A non-promotion run sends neither id, so a resulting purchase
        // that has an order id classifies as PlayPoint in getPromotionType.
        val result = billingClientHelper!!.initiatePurchaseFlow(
            activity = activity,
            productDetails = productDetails,
            obfuscatedAccountId = accountId,
            obfuscatedProfileId = null
        )
        if (result.isSuccess) {
            val purchase = result.getOrNull()
            NUIStoreLog.dd(
                "[TestSupport] In simulateOutOfAppPayment, " + "PurchasesUpdated(Vendor Purchase) successful. purchase:$purchase"
            )
            return true
        }

        return false
    }
}
