/*
 * Wraps the vendor PurchaseClient so that each billing call suspends and returns a Result instead
 * of using callbacks. startServiceConnection builds the client and must succeed first; the other
 * calls check isReady and otherwise return notInitializedError straight away. Most calls suspend
 * until their own listener callback fires. launchPurchaseFlow works differently: it stores its
 * continuation in a field, and onPurchasesUpdated resumes it, because this class is registered as
 * the client's purchase listener. handlePurchase keeps only purchases in the purchased state, for
 * both the purchase callback and queryPurchases, and destroy drops any pending continuation and
 * ends the connection.
 */
package com.callalin.platform.ui.store.vendor.one.client

import android.app.Activity
import android.content.Context

import com.gaa.sdk.iap.ConsumeListener
import com.gaa.sdk.iap.ConsumeParams
import com.gaa.sdk.iap.IapResult
import com.gaa.sdk.iap.ProductDetail
import com.gaa.sdk.iap.ProductDetailsListener
import com.gaa.sdk.iap.ProductDetailsParams
import com.gaa.sdk.iap.PurchaseClient
import com.gaa.sdk.iap.PurchaseClientStateListener
import com.gaa.sdk.iap.PurchaseData
import com.gaa.sdk.iap.PurchaseFlowParams
import com.gaa.sdk.iap.PurchasesUpdatedListener
import com.gaa.sdk.iap.QueryPurchasesListener
import com.gaa.sdk.iap.StoreInfoListener
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * licenseKey is handed to the client builder as its base64 public key when startServiceConnection
 * runs.
 */
internal class OneStorePurchaseClientHelper(
    private val licenseKey: String,
) : PurchasesUpdatedListener {

    /**
     * The same product type is sent with launched purchases, purchase queries and product detail
     * queries, and it appears in their log messages.
     */
    internal val productType: String = "inapp"
    /**
     * A single error instance is built once and returned by every guarded call whenever isReady is
     * false.
     */
    private val notInitializedError: NUIStoreError = NUIStoreErrors.vendorNotInitializedError(
        "PurchaseClient is not ready. Try startServiceConnection()."
    )

    init {
        NUIStoreLog.dd("Create OneStore Purchase Helper.")
    }

    /**
     * Stays null until startServiceConnection runs; while it is null isReady is false, so the
     * guarded calls return before they reach the null-safe client calls.
     */
    private var purchaseClient: PurchaseClient? = null

    // Resumed from onPurchasesUpdated() once a launched purchase flow completes.
    private var purchaseResponseContinuation: CancellableContinuation<Result<PurchaseData>>? = null

    /**
     * Suspends until onSetupFinished reports. Passing this as the listener is what sends purchase
     * results to onPurchasesUpdated, so a launched purchase depends on this call having run.
     */
    suspend fun startServiceConnection(context: Context): Result<Unit> {
        NUIStoreLog.dd("Creating Purchase Client.")

        purchaseClient = PurchaseClient.newBuilder(context).setListener(this)
            .setBase64PublicKey(licenseKey).build()

        return suspendCancellableCoroutine { cont ->
            purchaseClient?.startConnection(object : PurchaseClientStateListener {
                override fun onSetupFinished(iapResult: IapResult) {
                    if (iapResult.isSuccess) {
                        cont.safeResume(Result.success(Unit))
                    } else {
                        NUIStoreLog.e(
                            Store.VENDOR, "Start connection got an error.",
                            mapOf(NUIStoreLog.StoreFeatureKey.StoreError to iapResult.toString())
                        )
                        // A failed setup is turned into an error by the converter from the
                        // IapResult, so callers get the same error types as from the other calls.
                        cont.safeResume(Result.failure(OneStoreErrorConverter.convertCode(iapResult)))
                    }
                }

                // A disconnect is only logged. isReady then follows the client's own ready flag
                // and connection state, so later calls fail fast with notInitializedError.
                override fun onServiceDisconnected() {
                    NUIStoreLog.dd("Purchase Client disconnected.")
                }
            })
        }
    }

    /**
     * Both conditions must hold: a client that exists but reports state 0 counts as not ready, and
     * so does a missing client.
     */
    val isReady: Boolean
        get() = purchaseClient?.isReady == true && connectionState == SERVICE_CONNECTED

    /**
     * Returns 0 when there is no client, so isReady is false before startServiceConnection.
     */
    val connectionState: Int
        get() = purchaseClient?.connectionState ?: CONNECTION_DISCONNECTED

    /**
     * Logs every purchase it gets. It returns the same object only when purchaseState equals
     * PURCHASE_STATE_PURCHASED and null for any other state, so callers treat null as not yet
     * usable.
     */
    internal fun handlePurchase(purchase: PurchaseData): PurchaseData? {
        NUIStoreLog.d(
            Store.VENDOR, "Got a verified.",
            mapOf(
                NUIStoreLog.StoreFeatureKey.StoreVendorTransaction to purchase.toString()
            )
        )

        return if (purchase.purchaseState == PURCHASE_STATE_PURCHASED) {
            purchase
        } else {
            null
        }
    }

    /**
     * Builds one Result and passes it to any waiting launchPurchaseFlow. A success with a null or
     * empty list does not count as a purchase and goes to the last branch.
     */
    override fun onPurchasesUpdated(
        iapResult: IapResult,
        purchaseDataList: MutableList<PurchaseData>?
    ) {
        val result: Result<PurchaseData> = if (iapResult.isSuccess && !purchaseDataList.isNullOrEmpty()) {
            NUIStoreLog.v("onPurchasesUpdated() - Successful purchase.")
            // Only the first purchase in the list is used; any others in the same callback are
            // ignored.
            val purchase = purchaseDataList[0]
            val result = handlePurchase(purchase)

            // A purchase whose state is not purchased is returned as an unhandled-state failure
            // that includes the state value.
            if (result == null) {
                Result.failure(
                    NUIStoreErrors.vendorUnhandledError(
                        "the purchase is in a unhandled state(${purchase.purchaseState})."
                    )
                )
            } else {
                Result.success(purchase)
            }
        } else if (iapResult.responseCode == RESPONSE_USER_CANCELED) {
            NUIStoreLog.v("onPurchasesUpdated() - User canceled the purchase.")
            Result.failure(OneStoreErrorConverter.convertCode(iapResult))
        } else {
            NUIStoreLog.e(
                Store.VENDOR, "onPurchasesUpdated() - Got an error",
                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to iapResult.toString())
            )
            Result.failure(OneStoreErrorConverter.convertCode(iapResult))
        }

        invokePurchaseUpdated(result)
    }

    /**
     * If no purchase flow is waiting, the result is dropped.
     */
    private fun invokePurchaseUpdated(result: Result<PurchaseData>) {
        val cont = purchaseResponseContinuation ?: return
        // The field is cleared before resuming, so each stored continuation is resumed at most
        // once even if the listener fires again.
        purchaseResponseContinuation = null

        cont.safeResume(result)
    }

    /**
     * Suspends until onPurchasesUpdated delivers the result of this flow, not until
     * launchPurchaseFlow returns.
     */
    suspend fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        quantity: Int,
        developerPayload: String?,
        gameUserId: String?,
    ): Result<PurchaseData> {
        if (!isReady) return Result.failure(notInitializedError)

        val params = PurchaseFlowParams.newBuilder().apply {
            setProductId(productId)
            setProductName("")
            setProductType(productType)
            setPromotionApplicable(true)
            // Developer payload and game user id are set only when they are non-empty, and
            // quantity only when it is above 1; a quantity of 1 or 0 leaves the builder default.
            if (!developerPayload.isNullOrEmpty()) setDeveloperPayload(developerPayload)
            if (!gameUserId.isNullOrEmpty()) setGameUserId(gameUserId)
            if (quantity > 1) setQuantity(quantity)
        }

        // The continuation is stored before the flow is launched, so a callback that arrives
        // during the launch still finds it.
        return suspendCancellableCoroutine { cont ->
            purchaseResponseContinuation = cont
            purchaseClient?.launchPurchaseFlow(activity, params.build())
        }
    }

    /**
     * On success it returns the string value from the store info callback; on failure it returns
     * the converted error.
     */
    suspend fun getStoreInfo(): Result<String> {
        if (!isReady) return Result.failure(notInitializedError)

        return suspendCancellableCoroutine<Result<String>> { cont ->
            purchaseClient?.getStoreInfoAsync(object : StoreInfoListener {
                override fun onStoreInfoResponse(iapResult: IapResult, value: String) {
                    cont.resume(
                        if (iapResult.isSuccess) {
                            NUIStoreLog.dd("Get StoreInfo successful.")

                            Result.success(value)
                        } else {
                            NUIStoreLog.e(
                                Store.VENDOR, "Get StoreInfo got an error.",
                                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to iapResult.toString())
                            )

                            Result.failure(OneStoreErrorConverter.convertCode(iapResult))
                        }
                    )
                }
            })
        }
    }

    /**
     * Returns only the purchases in the purchased state, for the in-app product type.
     */
    suspend fun queryPurchases(): Result<List<PurchaseData>> {
        if (!isReady) return Result.failure(notInitializedError)

        return suspendCancellableCoroutine { cont ->
            purchaseClient?.queryPurchasesAsync(productType, object : QueryPurchasesListener {
                override fun onPurchasesResponse(
                    iapResult: IapResult,
                    queryPurchases: List<PurchaseData>?
                ) {
                    cont.resume(
                        if (iapResult.isSuccess) {
                            NUIStoreLog.dd("Querying purchases successful.")

                            val results = mutableListOf<PurchaseData>()
                            // On success the list is treated as non-null and filtered through
                            // handlePurchase; for example, three returned purchases with one
                            // pending give a list of two.
                            queryPurchases!!.forEach { purchase ->
                                handlePurchase(purchase)?.let { results.add(purchase) }
                            }

                            Result.success(results)
                        } else {
                            NUIStoreLog.e(
                                Store.VENDOR, "Querying purchases($productType) got an error.",
                                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to iapResult.toString())
                            )

                            OneStoreErrorConverter.convertCode(iapResult).let {
                                Result.failure(it)
                            }
                        }
                    )
                }
            })
        }
    }

    /**
     * On success it returns the PurchaseData object passed to the consume callback, not the
     * argument that was consumed.
     */
    suspend fun consume(purchase: PurchaseData): Result<PurchaseData> {
        if (!isReady) return Result.failure(notInitializedError)

        val consumeParams = ConsumeParams.newBuilder().setPurchaseData(purchase).build()

        return suspendCancellableCoroutine { cont ->
            purchaseClient?.consumeAsync(consumeParams, object : ConsumeListener {
                override fun onConsumeResponse(iapResult: IapResult, value: PurchaseData) {

                    cont.resume(
                        if (iapResult.isSuccess) {
                            NUIStoreLog.dd("Consume async successful.")
                            Result.success(value)
                        } else {
                            NUIStoreLog.e(
                                Store.VENDOR, "Consume async got an error.",
                                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to iapResult.toString())
                            )

                            Result.failure(OneStoreErrorConverter.convertCode(iapResult))
                        }
                    )
                }
            })
        }
    }

    /**
     * Requests details for the given ids under productType and returns the list from the callback
     * unchanged, logging it at debug level.
     */
    suspend fun queryProductDetails(productIdList: List<String>): Result<List<ProductDetail>> {
        if (!isReady) return Result.failure(notInitializedError)

        val params = ProductDetailsParams.newBuilder().apply {
            setProductIdList(productIdList)
            setProductType(productType)
        }.build()

        return suspendCancellableCoroutine { cont ->
            purchaseClient?.queryProductDetailsAsync(params, object : ProductDetailsListener {
                override fun onProductDetailsResponse(
                    iapResult: IapResult,
                    queryProductsDetail: MutableList<ProductDetail>
                ) {
                    cont.resume(
                        if (iapResult.isSuccess) {
                            NUIStoreLog.dd("Response from Query ProductDetails($productType). productDetails: $queryProductsDetail")

                            Result.success(queryProductsDetail)
                        } else {
                            NUIStoreLog.e(
                                Store.VENDOR, "ProductDetailsResponse($productType) - Got an error.",
                                mapOf(NUIStoreLog.StoreFeatureKey.StoreError to iapResult.toString())
                            )

                            Result.failure(OneStoreErrorConverter.convertCode(iapResult))
                        }
                    )
                }
            })
        }
    }

    /**
     * Clears the pending purchase continuation before ending the connection, so a later
     * onPurchasesUpdated finds nothing to resume and drops its result.
     */
    fun destroy() {
        NUIStoreLog.dd("Destroying the Purchase Client.")
        purchaseResponseContinuation = null
        purchaseClient?.endConnection()
    }

    /**
     * The code compares these values against the client's connection state, purchase state and
     * response code.
     */
    companion object {
        private const val SERVICE_CONNECTED = 2
        private const val CONNECTION_DISCONNECTED = 0
        private const val PURCHASE_STATE_PURCHASED = 0
        private const val RESPONSE_USER_CANCELED = 1
    }
}
