package com.callalin.platform.ui.store.model

import com.callalin.platform.ui.store.vendor.common.NUIVendorProduct

/**
 * A product of the store's list: the vendor's product in its store's language and price, or only
 * the id (valid false) when the vendor's store does not sell it.
 */
data class NUIStoreProduct(
    val productId: String,
    val productType: NUIProductType = NUIProductType.Unknown,
    val valid: Boolean = false,
    val title: String = "",
    val description: String = "",
    val price: String = "",
    val priceAmountMicros: Long = 0L,
    val priceCurrencyCode: String = "",
) {
    internal constructor(product: NUIVendorProduct) : this(
        productId = product.id,
        productType = product.type,
        valid = product.valid,
        title = product.localizedTitle,
        description = product.localizedDescription,
        price = product.localizedPrice,
        priceAmountMicros = product.priceAmountMicros,
        priceCurrencyCode = product.priceCurrencyCode,
    )
}
