package com.callalin.platform.ui.store.vendor

import android.app.Activity
import android.content.Context
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.model.NUIVendorType
import com.callalin.platform.ui.store.vendor.common.NUIVendor
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase
import com.callalin.platform.ui.store.vendor.google.NUIGoogleStoreVendorManager
import com.callalin.platform.ui.store.vendor.one.NUIOneStoreVendorManager
import com.callalin.platform.ui.store.vendor.samsung.NUISamsungStoreVendorManager

/**
 * Holds the billing vendor of the store the app is published in (manifest meta-data
 * "com.callalin.platform.store.type": google, one or samsung), as the legacy store's VendorHolder
 * does: each store its billing manager (over the store's SDK; in this build their stand-ins sell
 * nothing and take no payment), an unknown store the [UnavailableVendor]: never ready, no
 * products, no purchases; every request fails as not initialized.
 */
class NUIVendorHolder private constructor(val type: NUIVendorType, val vendor: NUIVendor) {
    companion object {
        val get: NUIVendorHolder by lazy {
            val type = configuredType()
            val vendor = when (type) {
                NUIVendorType.GOOGLE -> NUIGoogleStoreVendorManager()
                NUIVendorType.ONE -> NUIOneStoreVendorManager()
                NUIVendorType.SAMSUNG -> NUISamsungStoreVendorManager()
                else -> UnavailableVendor()
            }
            NUIVendorHolder(type, vendor)
        }

        val name: String
            get() = get.vendor.name

        val internalInfo: String
            get() = get.vendor.internalInfo

        private fun configuredType(): NUIVendorType =
            when (NXPApplicationConfigManager.getInstance().storeType.lowercase()) {
                "google" -> NUIVendorType.GOOGLE
                "one" -> NUIVendorType.ONE
                "samsung" -> NUIVendorType.SAMSUNG
                else -> NUIVendorType.UNKNOWN
            }
    }

    /** The vendor when no store billing library is present. */
    internal class UnavailableVendor : NUIVendor {
        override val countryCode: String = ""
        override val internalInfo: String = ""
        override val marketType: String = ""
        override val name: String = "unavailable"

        private fun <T> unavailable(): Result<T> =
            Result.failure(NUIStoreErrors.vendorNotInitializedError("No store billing service."))

        override suspend fun initialize(context: Context): Result<Unit> = unavailable()

        override fun isReadyVendor(): Boolean = false

        override fun isNotReadyVendor(): Boolean = true

        override fun dispose() {
        }

        override suspend fun requestProducts(productIds: List<String>): Result<List<Any>> = unavailable()

        override suspend fun checkPurchasableProduct(productId: String): Result<Any> = unavailable()

        override suspend fun purchaseProduct(
            activity: Activity,
            productId: String,
            quantity: Int,
            payload: String?,
            encryptedUserId: String?
        ): Result<Any> = unavailable()

        override suspend fun consumePurchase(consumeToken: String): Result<Unit> = unavailable()

        override suspend fun queryPurchases(): Result<List<NUIVendorPurchase>> = Result.success(emptyList())
    }
}
