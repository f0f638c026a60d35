package com.callalin.platform.ui.store.vendor.google.client

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.callalin.platform.ui.store.NUIGoogleStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors

/** A Play Billing response as the store's error: the vendor's own cases, else Google's code. */
internal object GoogleStoreErrorConverter {
    fun convertCode(billingResult: BillingResult): NUIStoreError {
        val message = billingResult.debugMessage
        return when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> NUIStoreErrors.vendorPurchaseUserCancelError(message)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> NUIStoreErrors.vendorItemNotConsumedError(message)
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> NUIStoreErrors.vendorItemNotOwnedError(message)
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.ServiceUnavailable, message)
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.ServiceDisconnected, message)
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.FeatureNotSupported, message)
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.BillingUnavailable, message)
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.ItemUnavailable, message)
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.DeveloperError, message)
            BillingClient.BillingResponseCode.ERROR -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.Error, message)
            BillingClient.BillingResponseCode.NETWORK_ERROR -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.NetworkError, message)
            else -> NUIStoreErrors.googleStoreError(NUIGoogleStoreErrorCodeConstants.UnknownError, message)
        }
    }
}
