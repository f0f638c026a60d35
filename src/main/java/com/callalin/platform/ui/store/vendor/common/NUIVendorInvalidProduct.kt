package com.callalin.platform.ui.store.vendor.common

/** A requested product id the vendor's store does not sell. */
data class NUIVendorInvalidProduct(
    val productId: String
) : NUIVendorProductConvertible
