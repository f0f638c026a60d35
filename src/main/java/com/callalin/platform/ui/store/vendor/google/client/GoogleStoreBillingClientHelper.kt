/*
 * Wraps the Google Play Billing client in suspend calls that return Result values or
 * GoogleStorePurchaseResult. startServiceConnection must run first, because it builds the client
 * and registers this helper as the purchases listener. Each query, consume or acknowledge call
 * checks isReady, refreshes billingConfig, runs the library call on Dispatchers.IO and converts
 * non-OK codes with GoogleStoreErrorConverter. A purchase flow parks its continuation and the
 * requested product and profile ids in shared fields. onPurchasesUpdated then either resumes that
 * continuation through invokePurchaseUpdated, which clears those fields, or hands unmatched
 * purchases to the out-of-app callback.
 */
package com.callalin.platform.ui.store.vendor.google.client

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIGoogleStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import java.util.Collections
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * One instance owns one BillingClient and serves as its PurchasesUpdatedListener. The mutable
 * fields below are shared between a caller suspended in initiatePurchaseFlow and the listener
 * callbacks that later resume it.
 */
internal class GoogleStoreBillingClientHelper : PurchasesUpdatedListener {

    /**
     * Assigned only in startServiceConnection. isReady, getConnectionState and destroy check
     * isInitialized before reading it.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Holds the last config delivered with an OK response by updateBillingConfig. A failed or null
     * response keeps the previous value, and destroy sets it back to null.
     */
    private var billingConfig: BillingConfig? = null

    /**
     * Receives PURCHASED purchases from updates that isOutOfAppPurchases does not match to the
     * waiting flow.
     */
    private var outOfAppPurchasesCallback: OutOfAppPurchasesCallback? = null

    /**
     * Non-null while a flow launched by initiatePurchaseFlow awaits its result.
     * invokePurchaseUpdated resumes it and resets it to null.
     */
    private var purchaseResponseContinuation: CancellableContinuation<GoogleStorePurchaseResult>? = null

    /**
     * The same error instance is returned by every call that fails the isReady check.
     */
    private val notInitializedError = NUIStoreErrors.vendorNotInitializedError(
        message = "BillingClient is not ready. Try startServiceConnection()."
    )

    /**
     * Set on each initiatePurchaseFlow from the product type. handlePurchasesError reads it to
     * skip the owned-purchase re-query for subscriptions.
     */
    private var isSubscriptionPurchases = false

    /**
     * Product id of the flow in progress. It is compared against the first product of incoming
     * purchases to tell the flow's own result apart from other updates.
     */
    private var requestProductId: String? = null

    private var requestStampId: String? = null

    init {
        NUIStoreLog.dd("Create Google Billing Helper.")
    }

    // region Calls

    /**
     * Query for a list of ProductDetails ([productIds]).
     *
     * Call [startServiceConnection] prior to use this method.
     */
    suspend fun queryProductDetails(
        productIds: List<String>
    ): Result<List<ProductDetails>> {

        // A fresh queue is built per call because the recursive helper consumes it with poll:
        // inapp first, then subs when subscriptions are supported.
        val requestProductTypes = getSupportedProductType()
        // Accumulator shared by every recursion step. Details for each product type are appended
        // in queue order.
        val productDetails = mutableListOf<ProductDetails>()

        // Example: ids ["a","b"] with subscriptions supported give one inapp query and one subs
        // query over both ids. If either query fails, the call returns that failure and drops
        // details already collected.
        return queryProductDetailsForTypes(
            requestProductTypes = requestProductTypes,
            productIds = productIds,
            productDetails = productDetails
        )
    }

    /**
     * Query for a list of Purchases ([productType] inapp, subs. one).
     *
     * Call [startServiceConnection] prior to use this method.
     */
    suspend fun queryPurchases(
        productType: String,
        filterGranted: Boolean
    ): Result<List<Purchase>> {

        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        // Refreshes the country code before querying. This call never fails, so it cannot block
        // the query.
        updateBillingConfig()

        // queryPurchasesAsync is the billing-ktx suspend extension. It is called on the IO
        // dispatcher.
        val resultOfQueryPurchases = withContext(Dispatchers.IO) {

            val params = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()

            billingClient.queryPurchasesAsync(params)
        }

        NUIStoreLog.dd("Response from Query Purchases form ProductType($productType)")

        val billingResult = resultOfQueryPurchases.billingResult
        val purchases = resultOfQueryPurchases.purchasesList

        // On any non-OK code, the returned purchase list is ignored and only the converted error
        // is returned.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {

            NUIStoreLog.e(
                targetStore = Store.VENDOR,
                logMessage = "Querying purchases($productType) got an error.",
                withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to billingResult.toString())
            )

            return Result.failure(
                GoogleStoreErrorConverter.convertCode(billingResult)
            )
        }

        NUIStoreLog.dd("Querying purchases successful.")

        // Filtering keeps only purchases whose state is PURCHASED, via handlePurchase. PENDING and
        // other states are dropped whatever their acknowledgement.
        return if (filterGranted) {
            // Acknowledged purchases와 NotAcknowledged 구매가 있는 목록을 리턴한다.
            Result.success(filterGrantEntitlementOnPurchases(purchases))
        } else {
            // The unfiltered list still contains PENDING purchases, which handlePurchasesError
            // needs in order to report a Pending result.
            Result.success(purchases)
        }
    }

    /**
     * Queries every supported product type with filterGranted on, so only PURCHASED purchases are
     * returned, inapp first and then subs.
     */
    suspend fun queryPurchases(): Result<List<Purchase>> {

        val requestProductTypes = getSupportedProductType()
        val purchaseList = mutableListOf<Purchase>()

        return queryPurchasesForTypes(
            requestProductTypes = requestProductTypes,
            purchaseList = purchaseList
        )
    }

    /**
     * Purchase Flow 시작.
     *
     * @param activity Activity.
     * @param productDetails 상품 정보 (상품, 주문 관련된 id).
     * @param obfuscatedAccountId 개발사 인증 유저 멤버십 키.
     * @param obfuscatedProfileId 개발사 캐릭터 키.
     *
     * Call [startServiceConnection] prior to use this method.
     */
    suspend fun initiatePurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?
    ): GoogleStorePurchaseResult {
        if (!isReady()) {
            return GoogleStorePurchaseResult.Failure(
                error = notInitializedError
            )
        }

        updateBillingConfig()

        NUIStoreLog.dd("Launching in-app purchase flow.")

        // Stays empty for one-time products, where no offer token is set on the params.
        var offerToken = ""
        // Subscriptions need an offer token. The first offer listed in the product details is
        // used.
        val productDetailsParams = if ("subs" == productDetails.productType) {

            isSubscriptionPurchases = true

            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails

            if (subscriptionOfferDetails.isNullOrEmpty()) {
                NUIStoreLog.e(Store.VENDOR, "unknown problem. can't request purchase flow.")
                // Returns before any state is parked, so no continuation is stored and
                // requestProductId is left unchanged.
                return GoogleStorePurchaseResult.NotAvailableSubscriptionOffer
            }

            // 기본 Offer Token.
            offerToken = subscriptionOfferDetails[0].offerToken

            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        } else {

            isSubscriptionPurchases = false

            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        }

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .apply {
                // Exactly one product per flow, which is why updatePurchases and
                // isOutOfAppPurchases inspect only the first purchase and its first product.
                setProductDetailsParamsList(Collections.singletonList(productDetailsParams))

                // Person Priced
                setIsOfferPersonalized(true)

                // Null or empty ids are not sent to the billing flow.
                if (!obfuscatedAccountId.isNullOrEmpty()) {
                    setObfuscatedAccountId(obfuscatedAccountId)
                }

                if (!obfuscatedProfileId.isNullOrEmpty()) {
                    setObfuscatedProfileId(obfuscatedProfileId)

                    // StampId.
                    requestStampId = obfuscatedProfileId
                }
            }

        // Must be set before launching, because the listener compares incoming purchases against
        // it.
        requestProductId = productDetails.productId

        // Suspends until invokePurchaseUpdated resumes with a result, whether from
        // updatePurchases, from handlePurchasesError's re-query or from destroy. The outcome
        // arrives through onPurchasesUpdated, not through the value returned by launchBillingFlow.
        return suspendCancellableCoroutine { continuation ->

            purchaseResponseContinuation = continuation

            val billingFlowParams = billingFlowParamsBuilder.build()

            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Consumes a one-time purchase by token. It returns the token reported by the library, or the
     * given token when the library reports none.
     */
    suspend fun consume(purchaseToken: String): Result<String> {
        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        updateBillingConfig()

        val resultOfConsumePurchase = withContext(Dispatchers.IO) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

            billingClient.consumePurchase(consumeParams)
        }

        val billingResult = resultOfConsumePurchase.billingResult
        // The library may report a null token even on success, which the fallback in the return
        // handles.
        val outToken = resultOfConsumePurchase.purchaseToken

        val responseCode = billingResult.responseCode

        // Non-OK codes are logged and converted. No retry is attempted.
        if (responseCode != BillingClient.BillingResponseCode.OK) {

            NUIStoreLog.e(
                targetStore = Store.VENDOR,
                logMessage = "Consume async got an error.",
                withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to billingResult.toString())
            )

            return Result.failure(
                GoogleStoreErrorConverter.convertCode(billingResult)
            )
        }

        NUIStoreLog.dd("Consume async successful.")

        // 성공시 consume 결과값이 null이면 입력한 파라미터를 리턴한다.
        return Result.success(outToken ?: purchaseToken)
    }

    /**
     * Purchase acknowledge (구매 수락).
     *
     * Call [startServiceConnection] prior to use this method.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): Result<Unit> {
        // Acknowledges a purchase by token, with the same readiness check and config refresh as
        // the other calls.
        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        updateBillingConfig()

        val acknowledgeResult = withContext(Dispatchers.IO) {
            val acknowledgeSubParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()

            billingClient.acknowledgePurchase(acknowledgeSubParams)
        }

        // The acknowledge extension yields a BillingResult directly, so only its response code is
        // checked.
        val responseCode = acknowledgeResult.responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {

            NUIStoreLog.e(
                targetStore = Store.VENDOR,
                logMessage = "Acknowledge async got an error.",
                withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to acknowledgeResult.toString())
            )

            return Result.failure(
                GoogleStoreErrorConverter.convertCode(acknowledgeResult)
            )
        }

        NUIStoreLog.dd("Acknowledge async successful.")

        return Result.success(Unit)
    }

    /**
     * 설치된 BillingClient가 실행되도록 서비스 연결을 만든다.
     */
    suspend fun startServiceConnection(context: Context): Result<Unit> {

        // Each call builds a new client and assigns it to billingClient, which every other method
        // then uses.
        NUIStoreLog.dd("Creating Billing Client.")

        // Registering this helper as listener routes every purchase update, whether from a flow or
        // from outside the app, to onPurchasesUpdated.
        val builder = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )

        billingClient = builder
            .enableAutoServiceReconnection()
            .build()

        // The continuation and this helper are handed to ServiceConnectionListener, and the caller
        // stays suspended until that listener resumes it.
        return suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(
                ServiceConnectionListener(
                    continuation = continuation,
                    helper = this
                )
            )
        }
    }

    /**
     * BillingClient 닫기.
     */
    fun destroy() {
        // Closes the client and clears cached state. Safe ordering matters: the waiting flow is
        // failed before the connection ends.
        NUIStoreLog.dd("Destroying the Billing Client.")

        // 종료 될 때, 마지막 처리가 계속 Pending 방지.
        if (purchaseResponseContinuation != null) {
            // Resumes a caller still waiting in initiatePurchaseFlow with a Failure so it does not
            // stay suspended. This also clears the request fields.
            invokePurchaseUpdated(
                GoogleStorePurchaseResult.Failure(
                    error = NUIStoreErrors.googleStoreError(
                        billingResponseCode = NUIGoogleStoreErrorCodeConstants.Error,
                        debugMessage = "In destroy, finished abnormally.",
                    )
                )
            )
        }

        // Skipped when startServiceConnection was never called.
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }

        // After destroy, getCountryCode returns an empty string until a new config is fetched.
        billingConfig = null
    }

    /**
     * Replaces any earlier callback.
     */
    fun setOutOfAppPurchasesCallback(outOfAppPurchasesCallback: OutOfAppPurchasesCallback) {
        this.outOfAppPurchasesCallback = outOfAppPurchasesCallback
    }

    fun getCountryCode(): String {
        // Empty until updateBillingConfig has stored a config with an OK response.
        return billingConfig?.countryCode.orEmpty()
    }

    fun getConnectionState(): Int {
        // Reports DISCONNECTED when the client was never created, instead of touching the
        // uninitialized field.
        return if (::billingClient.isInitialized) billingClient.connectionState else BillingClient.ConnectionState.DISCONNECTED
    }

    /**
     * 준비되면 true.
     */
    fun isReady(): Boolean {
        // All three must hold: the client exists, it reports ready, and its state is CONNECTED.
        return ::billingClient.isInitialized && billingClient.isReady && getConnectionState() == BillingClient.ConnectionState.CONNECTED
    }

    // region Purchase Listener

    /**
     * Purchases Result (Listener).
     *
     * - OK: 성공
     * - ITEM_USER_CANCELED: 취소
     * - ITEM_ALREADY_OWNED: 상품을 이미 보유 중
     * - ERROR: 에러
     *
     * Call [startServiceConnection] prior to use this method.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // The config refresh is launched on its own scope and not awaited, so the purchase result
        // is routed immediately below.
        CoroutineScope(Dispatchers.IO).launch {
            updateBillingConfig()
        }

        updatePurchases(
            billingResult = billingResult,
            purchases = purchases
        )
    }

    // endregion

    // endregion

    // region Suspend Calls

    private suspend fun queryPurchasesForTypes(
        requestProductTypes: Queue<String>,
        purchaseList: MutableList<Purchase>
    ): Result<List<Purchase>> {

        // Base case: every queued product type has been queried.
        if (requestProductTypes.isEmpty()) {
            return Result.success(purchaseList)
        }

        val productTypeOfRequestQueue = requestProductTypes.poll()
            ?: return Result.success(purchaseList)

        // filterGranted is true, so each type contributes only PURCHASED purchases.
        queryPurchases(
            productType = productTypeOfRequestQueue,
            filterGranted = true
        ).onSuccess { purchases ->

            NUIStoreLog.dd("Success response from Query Purchases($productTypeOfRequestQueue). purchases: $purchases")

            if (purchases.isNotEmpty()) {
                purchaseList.addAll(purchases)
            }

        }.onFailure { error ->
            NUIStoreLog.dd("Failed response from Query Purchases($productTypeOfRequestQueue)")
            // This return leaves the whole function from inside the lambda. Purchases collected
            // for earlier types are discarded.
            return Result.failure(error)
        }

        // Recurses with the shortened queue. The queue holds at most two types, so the depth is at
        // most two.
        return queryPurchasesForTypes(
            requestProductTypes = requestProductTypes,
            purchaseList = purchaseList
        )
    }

    /**
     * Queries product details for each type in the queue, recursing once per type and appending
     * into the shared list.
     */
    private suspend fun queryProductDetailsForTypes(
        requestProductTypes: Queue<String>,
        productIds: List<String>,
        productDetails: MutableList<ProductDetails>
    ): Result<List<ProductDetails>> {

        // Readiness and config are re-checked at every step, so a query covering two types fetches
        // the config twice.
        if (!isReady()) {
            return Result.failure(notInitializedError)
        }

        updateBillingConfig()

        if (requestProductTypes.isEmpty()) {
            return Result.success(productDetails)
        }

        val productTypeOfRequestQueue = requestProductTypes
            .poll() ?: return Result.success(productDetails)

        // Every requested id is sent once per product type, tagged with the current type. Ids that
        // do not exist for that type come back in unfetchedProductList.
        val products = mutableListOf<QueryProductDetailsParams.Product>().apply {
            productIds.forEach {
                add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .apply {
                            setProductId(it)
                            setProductType(productTypeOfRequestQueue)
                        }.build()
                )
            }
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        val query = withContext(Dispatchers.IO) {
            billingClient.queryProductDetailsAsyncCompat(
                queryProductDetailsParams = queryProductDetailsParams
            )
        }

        val billingResult = query.billingResult
        val productDetailsList = query.productDetailsList
        // Unfetched products are only logged. They do not cause a failure.
        val unfetchedProductList = query.unfetchedProductList

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {

            val logMessage = "ProductDetailsResponse($productTypeOfRequestQueue) - Got an error."

            NUIStoreLog.e(
                targetStore = Store.VENDOR,
                logMessage = logMessage,
                withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to billingResult.toString())
            )

            return Result.failure(
                GoogleStoreErrorConverter.convertCode(billingResult)
            )
        }

        NUIStoreLog.dd("Response from Query ProductDetails($productTypeOfRequestQueue). productDetailsList: $productDetailsList")
        NUIStoreLog.dd("Response from Query ProductDetails($productTypeOfRequestQueue). unfetchedProductList: $unfetchedProductList")

        // Details from this type are appended before the next type is queried.
        productDetails.addAll(productDetailsList)

        return queryProductDetailsForTypes(
            requestProductTypes = requestProductTypes,
            productIds = productIds,
            productDetails = productDetails
        )
    }

    /**
     * Suspends until the config listener fires, then always resumes with success. Callers
     * therefore never fail on a config error; they only keep the previous billingConfig.
     */
    suspend fun updateBillingConfig() {

        suspendCancellableCoroutine<Unit> { continuation ->

            val billingConfigParams = GetBillingConfigParams.newBuilder().build()

            billingClient.getBillingConfigAsync(
                billingConfigParams,
                object : BillingConfigResponseListener {
                    override fun onBillingConfigResponse(
                        billingResult: BillingResult,
                        config: BillingConfig?
                    ) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            config?.let { billingConfig = it }
                        }
                        // Resumes on every response code so callers are never left suspended.
                        continuation.resumeWith(Result.success(Unit))
                    }
                }
            )
        }
    }

    // endregion

    // region

    private fun updatePurchases(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {

        // Maps the listener's outcome onto the waiting flow or the out-of-app callback, depending
        // on the response code and on whether the purchase matches the request.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {

                // The out-of-app test runs first for OK responses. It is true when no flow is
                // waiting, when the list is null or empty, or when the product or profile differs
                // from the request.
                if (isOutOfAppPurchases(
                        purchases = purchases,
                        continuation = purchaseResponseContinuation
                    )
                ) {
                    NUIStoreLog.d(Store.VENDOR, "onPurchasesUpdated() - Out Of App Purchases.")

                    // Example: while a flow waits for "gem_100", an update for "gem_500" goes to
                    // the callback and the flow stays suspended. With no flow waiting and no
                    // purchases, the callback receives an empty list.
                    outOfAppPurchasesCallback
                        ?.onPurchaseUpdated(filterGrantEntitlementOnPurchases(purchases ?: listOf()))

                    return
                }

                if (purchases.isNullOrEmpty()) {
                    return
                }

                NUIStoreLog.dd("purchases item size:${purchases.size}")

                // Google 일회성 상품
                val purchase = purchases[0]

                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {

                        NUIStoreLog.v("onPurchasesUpdated() - Successful purchase.")

                        invokePurchaseUpdated(
                            result = GoogleStorePurchaseResult.Success(
                                purchase = purchase
                            )
                        )
                    }

                    Purchase.PurchaseState.PENDING -> {

                        NUIStoreLog.v("onPurchasesUpdated() - the purchase is in a PENDING state.")

                        invokePurchaseUpdated(
                            result = GoogleStorePurchaseResult.Pending(
                                purchase = purchase
                            )
                        )
                    }

                    else -> {
                        NUIStoreLog.i(
                            Store.VENDOR,
                            "onPurchasesUpdated() - the purchase is in a unhandled state. state:${purchase.purchaseState}"
                        )

                        invokePurchaseUpdated(
                            result = GoogleStorePurchaseResult.Unhandled(
                                purchase = purchase
                            )
                        )
                    }
                }
            }

            // A cancel goes through handlePurchasesError, which resumes the flow directly with a
            // Failure and does not re-query.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                NUIStoreLog.v("onPurchasesUpdated() - User canceled the purchase.")

                handlePurchasesError(
                    originalBillingResult = billingResult
                )
            }

            else -> {

                NUIStoreLog.e(
                    targetStore = Store.VENDOR,
                    logMessage = "onPurchasesUpdated() - Got an error.",
                    withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to billingResult.toString())
                )

                handlePurchasesError(
                    originalBillingResult = billingResult
                )
            }
        }
    }

    /**
     * Returns true when an OK update should not resume the waiting flow. The checks run in order:
     * no flow, no purchases, product mismatch, then profile mismatch.
     */
    private fun isOutOfAppPurchases(
        purchases: List<Purchase>?,
        continuation: CancellableContinuation<*>?
    ): Boolean {

        if (continuation == null) {
            NUIStoreLog.i(
                Store.VENDOR,
                "isOutOfAppPurchases:true, continuation:null, purchases:${purchases ?: listOf<Purchase>()}"
            )
            return true
        }

        if (purchases.isNullOrEmpty()) {
            NUIStoreLog.i(Store.VENDOR, "isOutOfAppPurchases:true, purchases:null or empty")
            return true
        }

        val purchase = purchases[0]
        // Compares only the first product id of the first purchase with requestProductId.
        val productId = purchase.products[0]
        val profileId = purchase.accountIdentifiers?.obfuscatedProfileId

        if (productId != requestProductId) {
            NUIStoreLog.i(
                Store.VENDOR,
                "isOutOfAppPurchases:true, pid not equals. requestProductId:$requestProductId, productId:$productId"
            )
            return true
        }

        // A missing profile id on the purchase is never a mismatch. Example: requestStampId "p1"
        // with purchase profile "p2" is out-of-app, while the same purchase with a null profile
        // matches.
        if (!profileId.isNullOrEmpty() && profileId != requestStampId) {
            NUIStoreLog.i(
                Store.VENDOR,
                "isOutOfAppPurchases:true, stampId not equals. requestStampId:$requestStampId, profileId:$profileId"
            )
            return true
        }

        return false
    }

    /**
     * Logs the purchase, then returns it only when its state is PURCHASED and null otherwise.
     * filterGrantEntitlementOnPurchases uses this as its filter.
     */
    private fun Purchase.handlePurchase(): Purchase? {

        val value = toString()
        NUIStoreLog.d(
            targetStore = Store.VENDOR,
            logMessage = "Got a verified.",
            withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreVendorTransaction to value)
        )

        return when (purchaseState) {
            Purchase.PurchaseState.PURCHASED -> this
            else -> null
        }
    }

    /**
     * Turns a non-OK purchase update into a result for the waiting flow. It does nothing when no
     * flow is waiting, because invokePurchaseUpdated returns early in that case.
     */
    private fun handlePurchasesError(
        originalBillingResult: BillingResult,
    ) {

        val responseCode = originalBillingResult.responseCode

        // Out of app 구매 conflict 에러 나면,
        // Queried PurchaseList 재검색하여 중복이 들어 있는지 확인하고 중복인 아닐 때만 진행한다.
        if (isSubscriptionPurchases || responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            invokePurchaseUpdated(
                result = GoogleStorePurchaseResult.Failure(
                    error = GoogleStoreErrorConverter.convertCode(
                        billingResult = originalBillingResult
                    )
                )
            )

            return
        }

        // For other errors on one-time products, owned inapp purchases are re-queried unfiltered
        // on a new IO scope, and the result is delivered from there.
        CoroutineScope(Dispatchers.IO).launch {
            queryPurchases(
                productType = BillingClient.ProductType.INAPP,
                filterGranted = false
            ).onSuccess { purchases ->

                val isItemAlreadyInQueryPurchasesList = purchases.firstOrNull {
                    requestProductId == it.products[0]
                }

                // 구매 실패.
                if (isItemAlreadyInQueryPurchasesList == null) {

                    invokePurchaseUpdated(
                        result = GoogleStorePurchaseResult.Failure(
                            error = GoogleStoreErrorConverter.convertCode(
                                billingResult = originalBillingResult
                            )
                        )
                    )
                } else {

                    if (isItemAlreadyInQueryPurchasesList.purchaseState == Purchase.PurchaseState.PENDING) {
                        invokePurchaseUpdated(
                            result = GoogleStorePurchaseResult.Pending(
                                purchase = isItemAlreadyInQueryPurchasesList
                            )
                        )
                    } else {
                        invokePurchaseUpdated(
                            result = GoogleStorePurchaseResult.AlreadyOwned(
                                purchase = isItemAlreadyInQueryPurchasesList
                            )
                        )
                    }
                }
            }.onFailure { error ->
                NUIStoreLog.e(
                    targetStore = Store.VENDOR,
                    logMessage = "Failed dispatchPendingStateItemAlreadyOwned(queryPurchases()).",
                    withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to (error as NUIStoreError).toString())
                )

                // If the re-query itself fails, the flow still receives the original billing error
                // rather than the query error.
                invokePurchaseUpdated(
                    result = GoogleStorePurchaseResult.Failure(
                        error = GoogleStoreErrorConverter.convertCode(
                            billingResult = originalBillingResult
                        )
                    )
                )
            }
        }
    }

    /**
     * Single exit point for a flow's result. It does nothing when no flow is waiting.
     */
    private fun invokePurchaseUpdated(result: GoogleStorePurchaseResult) {
        val continuation = purchaseResponseContinuation ?: run {
            return
        }

        // Shared state is cleared before resuming, so any later update is treated as out-of-app
        // and cannot resume the flow twice.
        purchaseResponseContinuation = null
        requestProductId = null
        requestStampId = null

        continuation.safeResume(data = result)
    }

    /**
     * Grant Entitlement 여부 필터링.
     *
     * - PURCHASED.
     */
    private fun filterGrantEntitlementOnPurchases(purchases: List<Purchase>?): List<Purchase> {

        // Null and empty input both yield an empty list.
        if (purchases.isNullOrEmpty()) {
            return emptyList()
        }

        val granted = ArrayList<Purchase>()

        purchases.forEach { purchase ->
            if (purchase.handlePurchase() != null) {
                granted.add(purchase)
            }
        }

        return granted
    }

    /**
     * Returns false when the client is not ready, so getSupportedProductType then falls back to
     * inapp only.
     */
    private fun areSubscriptionsSupported(): Boolean {
        if (!isReady()) {
            return false
        }

        val billingResult = billingClient
            .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        val responseCode = billingResult.responseCode
        // A non-OK feature check is logged and treated as unsupported.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            NUIStoreLog.e(
                targetStore = Store.VENDOR,
                logMessage = "areSubscriptionsSupported() got an error.",
                withMap = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to billingResult.toString())
            )
        }

        return responseCode == BillingClient.BillingResponseCode.OK
    }

    private fun getSupportedProductType(): Queue<String> {
        // Queue order decides the result order: inapp results always come before subs results.
        return if (areSubscriptionsSupported()) {
            LinkedList(listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS))
        } else {
            LinkedList(setOf(BillingClient.ProductType.INAPP))
        }
    }

    // endregion

    // region Callbacks

    fun interface OutOfAppPurchasesCallback {
        /**
         * Receives PURCHASED purchases from updates not matched to a waiting flow. The list can be
         * empty when an OK update carries no purchases.
         */
        fun onPurchaseUpdated(purchases: List<Purchase>)
    }

    // endregion
}
