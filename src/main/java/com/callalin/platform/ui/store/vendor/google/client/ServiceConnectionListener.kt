package com.callalin.platform.ui.store.vendor.google.client

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.UnfetchedProduct
import com.android.billingclient.api.ProductDetails
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.platform.ui.store.NUIStoreLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resumes the helper's connection with the setup's answer: success when Play answered OK (the
 * billing config then fetched), else the answer as the store's error. A later disconnect is only
 * logged (the client reconnects itself).
 */
internal class ServiceConnectionListener(
    private val continuation: CancellableContinuation<Result<Unit>>,
    private val helper: GoogleStoreBillingClientHelper
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        NUIStoreLog.dd("onBillingSetupFinished: $billingResult")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.safeResume(data = Result.success(Unit))
        } else {
            continuation.safeResume(data = Result.failure<Unit>(GoogleStoreErrorConverter.convertCode(billingResult)))
        }
    }

    override fun onBillingServiceDisconnected() {
        NUIStoreLog.dd("onBillingServiceDisconnected. connectionState:${helper.getConnectionState()}")
    }
}

/** Play's product details answer, with its billing result. */
internal data class ProductDetailsQueryResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>,
    val unfetchedProductList: List<UnfetchedProduct>
)

/** queryProductDetailsAsync as a suspending call. */
internal suspend fun BillingClient.queryProductDetailsAsyncCompat(
    queryProductDetailsParams: QueryProductDetailsParams
): ProductDetailsQueryResult = suspendCancellableCoroutine { continuation ->
    queryProductDetailsAsync(queryProductDetailsParams, ProductDetailsResponseListener { billingResult: BillingResult, result: QueryProductDetailsResult ->
        continuation.safeResume(data = ProductDetailsQueryResult(billingResult, result.productDetailsList, result.unfetchedProductList))
    })
}
