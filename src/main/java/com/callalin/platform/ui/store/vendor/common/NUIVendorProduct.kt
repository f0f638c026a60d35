package com.callalin.platform.ui.store.vendor.common

import com.callalin.platform.ui.store.model.NUIProductType

/** A product the vendor's store sells, in the vendor's own price and language. */
interface NUIVendorProduct : NUIVendorProductConvertible {
    val id: String
    val type: NUIProductType
    val valid: Boolean
    val localizedTitle: String
    val localizedDescription: String
    val localizedPrice: String
    val priceAmountMicros: Long
    val priceCurrencyCode: String
}
