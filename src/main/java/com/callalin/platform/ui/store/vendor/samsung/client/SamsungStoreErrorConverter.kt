package com.callalin.platform.ui.store.vendor.samsung.client

import com.callalin.platform.ui.store.NUISamsungStoreErrorCodeConstants
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.samsung.android.sdk.iap.lib.constants.HelperDefine
import com.samsung.android.sdk.iap.lib.vo.ErrorVo

/** A Samsung IAP answer as the store's error: the vendor's own cases, else Samsung's code. */
internal object SamsungStoreErrorConverter {
    fun convertCode(errorVo: ErrorVo): NUIStoreError {
        val message = errorVo.errorString
        val code = when (errorVo.errorCode) {
            HelperDefine.IAP_PAYMENT_IS_CANCELED -> return NUIStoreErrors.vendorPurchaseUserCancelError(message)
            HelperDefine.IAP_ERROR_ALREADY_PURCHASED -> return NUIStoreErrors.vendorItemNotConsumedError(message)
            HelperDefine.IAP_ERROR_WHILE_RUNNING -> return NUIStoreErrors.vendorAnotherInProgressError(message)
            HelperDefine.IAP_ERROR_INITIALIZATION -> NUISamsungStoreErrorCodeConstants.InitializationError
            HelperDefine.IAP_ERROR_NEED_APP_UPGRADE -> NUISamsungStoreErrorCodeConstants.ServiceUnavailable
            HelperDefine.IAP_ERROR_PRODUCT_DOES_NOT_EXIST -> NUISamsungStoreErrorCodeConstants.ItemUnavailable
            HelperDefine.IAP_ERROR_NOT_AVAILABLE_SHOP -> NUISamsungStoreErrorCodeConstants.NotSupportCountry
            HelperDefine.IAP_ERROR_NETWORK_NOT_AVAILABLE, HelperDefine.IAP_ERROR_IOEXCEPTION_ERROR,
            HelperDefine.IAP_ERROR_SOCKET_TIMEOUT, HelperDefine.IAP_ERROR_CONNECT_TIMEOUT -> NUISamsungStoreErrorCodeConstants.NetworkError
            HelperDefine.IAP_ERROR_COMMON -> NUISamsungStoreErrorCodeConstants.UnexpectedError
            else -> NUISamsungStoreErrorCodeConstants.UnknownError
        }
        return NUIStoreError(code.rawValue, "Samsung IAP error (${code.name}).", message)
    }
}
