package com.callalin.platform.ui.store.vendor.common

import com.callalin.platform.ui.store.model.NUIProductType

/** A purchase as the vendor's store reports it. */
interface NUIVendorPurchase {
    val productId: String
    val productType: NUIProductType
    val quantity: Int
    val purchaseData: String
    val vendorToken: String

    /** The stamp id a subscription's purchase carries back (its payload), or "" if none. */
    val restoreToken: String
        get() = ""
}
