package com.callalin.platform.ui.store.vendor.common

/** An entry of a vendor's product answer: a NUIVendorProduct or a NUIVendorInvalidProduct. */
interface NUIVendorProductConvertible
