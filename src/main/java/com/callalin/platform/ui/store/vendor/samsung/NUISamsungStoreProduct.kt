/*
 * Adapts a ProductVo to NUIVendorProduct, keeping the source object and its dump text and deriving
 * the product type and micro-unit price from its fields.
 */
package com.callalin.platform.ui.store.vendor.samsung

import com.callalin.platform.ui.store.model.NUIProductType
import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct
import com.samsung.android.sdk.iap.lib.vo.ProductVo
import kotlin.math.roundToLong

data class NUISamsungStoreProduct(
    val original: ProductVo,
    val dump: String = original.dump()
) : NUIVendorProduct {
    override val id: String = original.itemId
    override val type: NUIProductType
        get() = if (original.type == "subscription") {
            NUIProductType.AutoRenewable
        } else {
            NUIProductType.Consumable
        }
    override val valid = true

    override val localizedTitle: String = original.itemName
    override val localizedDescription: String = original.itemDesc
    override val localizedPrice: String = original.itemPriceString

    /**
     * Scales the price to millionths and rounds, so 1.99 becomes 1990000 even when the product is
     * 1989999.9999.
     */
    override val priceAmountMicros: Long = (original.itemPrice * 1000000).roundToLong()
    override val priceCurrencyCode: String = original.currencyCode
}
