package com.callalin.platform.ui.store.vendor.common

import android.app.Activity

/** A vendor that sells auto-renewing subscriptions. */
interface NUISubscriptionVendor {
    suspend fun querySubscriptions(): Result<List<NUIVendorPurchase>>

    suspend fun acknowledgePurchase(acknowledgeToken: String): Result<Unit>

    fun openSubscriptionManagement(activity: Activity, productId: String?)

    fun openPaymentMethodsManagement(activity: Activity)
}
