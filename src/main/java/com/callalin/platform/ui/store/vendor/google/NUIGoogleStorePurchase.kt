package com.callalin.platform.ui.store.vendor.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.vendor.common.NUIVendorSubscription

/**
 * A Google Play purchase of [billingProductType] ("inapp" or "subs"): its receipt, token, the account and
 * profile ids it was bought under (the profile id is the stamp id the store passed, so a restore
 * finds it again), and for a subscription its first order's id.
 */
internal class NUIGoogleStorePurchase(
    private val billingProductType: String,
    val purchase: Purchase
) : NUIVendorSubscription {
    override val productId: String
        get() = purchase.products.firstOrNull().orEmpty()
    override val productType: NUIProductType
        get() = if (billingProductType == BillingClient.ProductType.SUBS) NUIProductType.AutoRenewable else NUIProductType.Consumable
    override val quantity: Int
        get() = purchase.quantity
    override val purchaseData: String
        get() = purchase.originalJson
    override val vendorToken: String
        get() = purchase.purchaseToken
    override val restoreToken: String
        get() = obfuscatedProfileId.orEmpty()

    /** Renewals' order ids are the first order's id with "..n" added. */
    override val originalId: String?
        get() = if (billingProductType == BillingClient.ProductType.SUBS) orderId?.substringBefore("..") else null

    val orderId: String?
        get() = purchase.orderId
    val obfuscatedAccountId: String?
        get() = purchase.accountIdentifiers?.obfuscatedAccountId
    val obfuscatedProfileId: String?
        get() = purchase.accountIdentifiers?.obfuscatedProfileId

    override fun toString(): String = "${this::class.simpleName}(productId=$productId, type=$productType, orderId=$orderId)"
}
