package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi

import com.callalin.core.requestpostman.interfaces.NXPToyTokenUpdateEvent
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.NXPToyTokenEventPublisherImpl
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

/**
 * The sdk-api server's manager: answers are read as the inface servers' are; [enqueue] sends a
 * request in the background and hands its outcome to a callback; token changes found on the way
 * are published through [tokenUpdateEvent].
 */
class NXPSdkApiRequestManager : NXPNetworkManager() {
    private val infaceManager = NXPInfaceRequestManager()

    val tokenUpdateEvent: NXPToyTokenUpdateEvent = NXPToyTokenEventPublisherImpl

    override fun <T : NXPResponse> handleResponse(response: Response, responseType: Class<T>, request: NXPRequest): Result<T> =
        infaceManager.handleResponse(response, responseType, request)

    @Suppress("UNCHECKED_CAST")
    fun enqueue(nxpRequest: NXPRequest, responseType: Class<*>, callback: NXPNetworkCallback<NXPResponse>) {
        CoroutineScope(Dispatchers.IO).launch {
            execute(nxpRequest, responseType as Class<NXPResponse>)
                .onSuccess { callback.onSuccess(it) }
                .onFailure { callback.onFailure(it as? NXPError ?: NXPError(NXPSdkApiErrorCode.UnknownError.code, it.toString(), "")) }
        }
    }
}
