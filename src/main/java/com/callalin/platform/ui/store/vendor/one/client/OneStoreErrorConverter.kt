package com.callalin.platform.ui.store.vendor.one.client

import com.gaa.sdk.iap.IapResult
import com.callalin.platform.ui.store.NUIOneStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors

/** A ONE store answer as the store's error: the vendor's own cases, else ONE store's code. */
internal object OneStoreErrorConverter {
    fun convertCode(iapResult: IapResult): NUIStoreError {
        val message = iapResult.message
        val code = when (iapResult.responseCode) {
            IapResult.RESULT_USER_CANCELED -> return NUIStoreErrors.vendorPurchaseUserCancelError(message)
            IapResult.RESULT_ITEM_ALREADY_OWNED -> return NUIStoreErrors.vendorItemNotConsumedError(message)
            IapResult.RESULT_ITEM_NOT_OWNED -> return NUIStoreErrors.vendorItemNotOwnedError(message)
            IapResult.RESULT_SERVICE_UNAVAILABLE -> NUIOneStoreErrorCodeConstants.ServiceUnavailable
            IapResult.RESULT_BILLING_UNAVAILABLE -> NUIOneStoreErrorCodeConstants.BillingUnavailable
            IapResult.RESULT_ITEM_UNAVAILABLE -> NUIOneStoreErrorCodeConstants.ItemUnavailable
            IapResult.RESULT_DEVELOPER_ERROR -> NUIOneStoreErrorCodeConstants.DeveloperError
            IapResult.RESULT_ERROR -> NUIOneStoreErrorCodeConstants.Error
            IapResult.RESULT_FAIL -> NUIOneStoreErrorCodeConstants.PurchaseFailed
            IapResult.RESULT_NEED_LOGIN -> NUIOneStoreErrorCodeConstants.NeedLogin
            IapResult.RESULT_NEED_UPDATE -> NUIOneStoreErrorCodeConstants.NeedUpdate
            IapResult.RESULT_SECURITY_ERROR -> NUIOneStoreErrorCodeConstants.SecurityError
            IapResult.RESULT_BLOCKED_APP -> NUIOneStoreErrorCodeConstants.BlockedApp
            IapResult.RESULT_NOT_SUPPORT_SANDBOX -> NUIOneStoreErrorCodeConstants.NotSupportSandbox
            IapResult.ERROR_DATA_PARSING -> NUIOneStoreErrorCodeConstants.DataParsing
            IapResult.ERROR_SIGNATURE_VERIFICATION -> NUIOneStoreErrorCodeConstants.SignatureVerification
            IapResult.ERROR_ILLEGAL_ARGUMENT -> NUIOneStoreErrorCodeConstants.IllegalArgument
            IapResult.ERROR_UNDEFINED_CODE -> NUIOneStoreErrorCodeConstants.UndefinedCode
            IapResult.ERROR_SIGNATURE_NOT_VALIDATION -> NUIOneStoreErrorCodeConstants.SignatureNotValidation
            IapResult.ERROR_UPDATE_OR_INSTALL -> NUIOneStoreErrorCodeConstants.PaymentModuleUpdateOrInstallFailed
            IapResult.ERROR_SERVICE_DISCONNECTED -> NUIOneStoreErrorCodeConstants.ServiceDisconnected
            IapResult.ERROR_FEATURE_NOT_SUPPORTED -> NUIOneStoreErrorCodeConstants.FeatureNotSupported
            IapResult.ERROR_SERVICE_TIMEOUT -> NUIOneStoreErrorCodeConstants.ServiceTimeout
            IapResult.ERROR_CLIENT_NOT_ENABLED -> NUIOneStoreErrorCodeConstants.ClientNotEnabled
            IapResult.RESULT_EMERGENCY_ERROR -> NUIOneStoreErrorCodeConstants.EmergencyError
            else -> NUIOneStoreErrorCodeConstants.UnknownError
        }
        return NUIStoreError(code.rawValue, "ONE store error (${code.name}).", message)
    }
}
