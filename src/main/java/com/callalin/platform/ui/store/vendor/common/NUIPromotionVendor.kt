package com.callalin.platform.ui.store.vendor.common

/** A vendor whose purchases may come from a promotion. */
interface NUIPromotionVendor {
    fun getPromotionType(purchase: NUIVendorPurchase): PromotionType?
}
