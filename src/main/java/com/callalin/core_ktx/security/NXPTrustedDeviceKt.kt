package com.callalin.core_ktx.security

import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiErrorCode
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.security.request.NXPValidateTrustedDeviceRequest
import com.callalin.core_ktx.security.response.NXPValidateTrustedDeviceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Trusted-device calls of the sdk-api server; the callback runs on the main thread. */
@ExcludeFromDocs
object NXPTrustedDeviceKt {
    fun validateTrustedDevice(callback: (NXPValidateTrustedDeviceResponse?, NXPError?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            NXPSdkApiRequestManager().execute(NXPValidateTrustedDeviceRequest(), NXPValidateTrustedDeviceResponse::class.java)
                .onSuccess { callback(it, null) }
                .onFailure { callback(null, it as? NXPError ?: NXPError(NXPSdkApiErrorCode.UnknownError.code, it.toString(), "")) }
        }
    }
}
