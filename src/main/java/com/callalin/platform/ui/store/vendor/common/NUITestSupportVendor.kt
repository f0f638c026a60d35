package com.callalin.platform.ui.store.vendor.common

import android.app.Activity

/** Test helpers of a vendor: clear pending transactions, simulate a payment made outside the app. */
interface NUITestSupportVendor {
    suspend fun clearTransactions()

    suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean): Boolean
}
