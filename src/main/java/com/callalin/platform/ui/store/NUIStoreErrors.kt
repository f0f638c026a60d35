package com.callalin.platform.ui.store

import com.callalin.core_ktx.core.networking.NXPError

/**
 * The store's errors, one factory a case. message becomes the failure reason; the description is
 * the case's own text. Codes come from the NUI*ErrorCodeConstants; the unknown and invalid server
 * response codes are the legacy store's (Constants.ErrorCode, 100010 and 100014).
 */
object NUIStoreErrors {
    private const val UNKNOWN_ERROR = 100010
    private const val SERVER_RESPONSE_INVALID_ERROR = 100014

    private fun error(code: Int, description: String, message: String?, underlyingError: Throwable? = null) =
        NUIStoreError(code, description, message ?: description, underlyingError)

    /** A stamp server failure keeps the server's code and texts. */
    fun stampError(error: Throwable): NUIStoreError =
        if (error is NXPError) {
            NUIStoreError(error.code, error.uiMessage ?: error.message, error.debugMessage ?: error.detail, error)
        } else {
            unknownError(error.toString(), error)
        }

    fun unknownError(message: String? = null, underlyingError: Throwable? = null) =
        error(UNKNOWN_ERROR, "Unknown error.", message, underlyingError)

    fun serverResponseInvalidError(message: String? = null) =
        error(SERVER_RESPONSE_INVALID_ERROR, "Invalid server response.", message)

    fun storeInitializeFailError(message: String? = null) =
        error(NUIStoreErrorCodeConstants.InitializeFailed.rawValue, "Store initialization failed.", message)

    /** The user closed a store dialog (quantity selection, payment caution). */
    fun userCanceled(message: String? = null) =
        error(NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue, "User canceled.", message)

    fun billingParameterInvalidError(message: String? = null) =
        error(NUIBillingErrorCodeConstants.ParameterInvalid.rawValue, "Invalid billing parameter.", message)

    fun billingUnknownOrderStateError(message: String? = null) =
        error(NUIBillingErrorCodeConstants.UnknownOrderState.rawValue, "Unknown order state.", message)

    fun billingInvalidFailStateError(message: String? = null) =
        error(NUIBillingErrorCodeConstants.InvalidFailState.rawValue, "Failed without an error.", message)

    fun innerInvalidDeliveryStatusError(status: Int) =
        error(NUIStoreInnerErrorCodeConstants.InvalidDeliveryStatus.rawValue, "Invalid delivery status.", "delivery status: $status")

    fun innerCheckDeliveryForceStopError(message: String? = null) =
        error(NUIStoreInnerErrorCodeConstants.CheckDeliveryForceStop.rawValue, "Delivery check stopped.", message)

    fun vendorPurchaseUserCancelError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue, "User canceled.", message, underlyingError)

    fun vendorItemNotConsumedError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.ItemNotConsumed.rawValue, "The item is not consumed at the store.", message, underlyingError)

    fun vendorParameterInvalidError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.ParameterInvalid.rawValue, "Invalid parameter.", message, underlyingError)

    fun vendorUnhandledError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.Unhandled.rawValue, "Unhandled store result.", message, underlyingError)

    fun vendorNotInitializedError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.NotInitialized.rawValue, "The store is not initialized.", message, underlyingError)

    fun vendorAnotherInProgressError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.AnotherInProgress.rawValue, "Another purchase is in progress.", message, underlyingError)

    fun vendorItemNotOwnedError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.ItemNotOwned.rawValue, "The item is not owned.", message, underlyingError)

    fun vendorEmptyProductIdentifiersError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.EmptyProductIdentifiers.rawValue, "No product identifiers.", message, underlyingError)

    fun vendorUnregisteredProductError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.UnregisteredProduct.rawValue, "The product is not registered at the store.", message, underlyingError)

    fun vendorNotAvailableToPurchaseError(message: String? = null, underlyingError: Throwable? = null) =
        error(NUIVendorErrorCodeConstants.NotAvailableToPurchase.rawValue, "The product is not available to purchase.", message, underlyingError)

    /** A Google Play Billing failure, by the Google store code it maps to. */
    fun googleStoreError(billingResponseCode: NUIGoogleStoreErrorCodeConstants, debugMessage: String? = null) =
        error(billingResponseCode.rawValue, "Google Play billing error (${billingResponseCode.name}).", debugMessage)
}
