package com.callalin.platform.ui.store.vendor.one

import com.gaa.sdk.iap.PurchaseData
import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.vendor.common.NUIVendorPurchase

/** A ONE store purchase (one-time products only), with the store's code it was bought in. */
data class NUIOneStorePurchase(
    val purchase: PurchaseData,
    val storeInfo: String
) : NUIVendorPurchase {
    override val productId: String
        get() = purchase.productId
    override val productType: NUIProductType
        get() = NUIProductType.Consumable
    override val quantity: Int
        get() = purchase.quantity
    override val purchaseData: String
        get() = purchase.originalJson
    override val vendorToken: String
        get() = purchase.purchaseToken
}
