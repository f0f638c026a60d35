package com.callalin.platform.ui.store.vendor.google

import com.android.billingclient.api.ProductDetails
import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct

/** A one-time product of Google Play (a consumable), with its one-time offer's price. */
internal open class NUIGoogleStoreProduct(val productDetails: ProductDetails) : NUIVendorProduct {
    override val id: String
        get() = productDetails.productId
    override val type: NUIProductType
        get() = NUIProductType.Consumable
    override val valid: Boolean
        get() = true
    override val localizedTitle: String
        get() = productDetails.title.orEmpty()
    override val localizedDescription: String
        get() = productDetails.description.orEmpty()
    override val localizedPrice: String
        get() = productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
    override val priceAmountMicros: Long
        get() = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
    override val priceCurrencyCode: String
        get() = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode.orEmpty()

    override fun toString(): String = "${this::class.simpleName}(id=$id, type=$type, price=$localizedPrice)"
}

/** An auto-renewing subscription of Google Play. */
internal class NUIGoogleStoreSubscriptionProduct(productDetails: ProductDetails) : NUIGoogleStoreProduct(productDetails) {
    override val type: NUIProductType
        get() = NUIProductType.AutoRenewable
}
