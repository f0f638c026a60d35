package com.callalin.platform.ui.store.vendor.google.client

import com.android.billingclient.api.Purchase
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIVendorErrorCodeConstants

/**
 * How a Google purchase flow ended: paid, pending, in an unhandled state, already owned (found on
 * an error's re-query), failed, or not started (a subscription without an offer).
 */
internal sealed class GoogleStorePurchaseResult {
    data class Success(val purchase: Purchase) : GoogleStorePurchaseResult()
    data class Pending(val purchase: Purchase) : GoogleStorePurchaseResult()
    data class Unhandled(val purchase: Purchase) : GoogleStorePurchaseResult()
    data class AlreadyOwned(val purchase: Purchase) : GoogleStorePurchaseResult()
    data class Failure(val error: NUIStoreError) : GoogleStorePurchaseResult()
    object NotAvailableSubscriptionOffer : GoogleStorePurchaseResult()

    val isSuccess: Boolean
        get() = this is Success

    fun getOrNull(): Purchase? = (this as? Success)?.purchase

    /** A failure whose error is the user's cancel goes to [userCancel], any other to [failure]. */
    fun <R> fold(
        success: (Purchase) -> R,
        pending: (Purchase) -> R,
        owned: (Purchase) -> R,
        unhandledState: (Purchase) -> R,
        failure: (NUIStoreError?) -> R,
        userCancel: (NUIStoreError) -> R
    ): R = when (this) {
        is Success -> success(purchase)
        is Pending -> pending(purchase)
        is AlreadyOwned -> owned(purchase)
        is Unhandled -> unhandledState(purchase)
        is Failure -> if (error.code == NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue) userCancel(error) else failure(error)
        NotAvailableSubscriptionOffer -> failure(null)
    }
}
