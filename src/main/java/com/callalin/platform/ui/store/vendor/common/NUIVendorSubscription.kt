package com.callalin.platform.ui.store.vendor.common

/** A subscription purchase; originalId names the first purchase of its renewals. */
interface NUIVendorSubscription : NUIVendorPurchase {
    val originalId: String?
}
