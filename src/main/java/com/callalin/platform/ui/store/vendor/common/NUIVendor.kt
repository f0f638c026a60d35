package com.callalin.platform.ui.store.vendor.common

import android.app.Activity
import android.content.Context

/**
 * A store's billing vendor as the store drives it. Its shape follows the fullest vendor
 * (NUIGoogleStoreVendorManager): products and purchases come back as Result, whose covariance lets
 * a vendor answer with its own product/purchase classes.
 */
interface NUIVendor {
    val countryCode: String
    val internalInfo: String
    val marketType: String
    val name: String

    suspend fun initialize(context: Context): Result<Unit>

    fun isReadyVendor(): Boolean

    fun isNotReadyVendor(): Boolean

    fun dispose()

    /** NUIVendorProduct entries, then a NUIVendorInvalidProduct for each id the store lacks. */
    suspend fun requestProducts(productIds: List<String>): Result<List<Any>>

    suspend fun checkPurchasableProduct(productId: String): Result<Any>

    suspend fun purchaseProduct(
        activity: Activity,
        productId: String,
        quantity: Int,
        payload: String?,
        encryptedUserId: String?
    ): Result<Any>

    suspend fun consumePurchase(consumeToken: String): Result<Unit>

    suspend fun queryPurchases(): Result<List<NUIVendorPurchase>>
}
