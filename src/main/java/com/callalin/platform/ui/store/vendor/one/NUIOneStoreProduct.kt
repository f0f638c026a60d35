/*
 * Wraps a ProductDetail as an NUIVendorProduct by copying its id, title and currency, mapping its
 * type string to a product type, and formatting a display price.
 */
package com.callalin.platform.ui.store.vendor.one

import com.gaa.sdk.iap.ProductDetail
import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct

data class NUIOneStoreProduct(
    val original: ProductDetail
) : NUIVendorProduct {
    override val id: String = original.productId
    override val type: NUIProductType
        get() = if (original.type == "subscription") {
            NUIProductType.AutoRenewable
        } else {
            NUIProductType.Consumable
        }
    override val valid: Boolean = true
    override val localizedTitle: String = original.title
    override val localizedDescription: String = ""
    /**
     * For KRW the fullwidth won sign is prefixed with no space, so price "1000" shows as "₩1000";
     * other currencies put the code first, as in "USD 1.99".
     */
    override val localizedPrice: String = if (original.priceCurrencyCode == "KRW") {
        "\uffe6${original.price}"
    } else {
        "${original.priceCurrencyCode} ${original.price}"
    }
    override val priceAmountMicros: Long = original.priceAmountMicros.toLong()
    override val priceCurrencyCode: String = original.priceCurrencyCode

}
