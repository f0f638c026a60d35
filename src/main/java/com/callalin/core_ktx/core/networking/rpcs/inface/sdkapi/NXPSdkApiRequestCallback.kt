/*
 * Sits between an enqueued request and the caller's callback so that auth token failures are
 * handled before the caller hears of them. Successes pass straight through. On failure, a request
 * that implements NXPToyTokenExpiryHandler is checked with validateAuth. An expired token starts a
 * refresh, after which the request is retried with the same callback. An unauthorized token is
 * reported for deletion, and the error is still forwarded.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi

import com.callalin.core.requestpostman.interfaces.NXPToyTokenExpiryHandler
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

class NXPSdkApiRequestCallback(
    private val callback: NXPNetworkCallback<NXPResponse>,
    private val nxpRequest: NXPRequest,
    private val manager: NXPSdkApiRequestManager,
    private val responseType: Class<*>,
) : NXPNetworkCallback<NXPResponse> {

    companion object {
        /**
         * Builds an NXPError from the refresh failure's parts, which the caller receives in place
         * of the original error.
         */
        private fun onRefreshFailed(callback: NXPNetworkCallback<NXPResponse>, errorCode: Int, errorText: String, errorDetail: String) {
            val nxpError = NXPError(errorCode, errorText, errorDetail)
            callback.onFailure(nxpError)
        }

        private fun onTokenRefreshed(
            manager: NXPSdkApiRequestManager,
            nxpRequest: NXPRequest,
            responseType: Class<*>,
            callback: NXPNetworkCallback<NXPResponse>,
            refreshToken: String,
        ) {
            // The casts hold because this is reached only from onFailure, after the is-check on
            // the same request; the new token is reported before being applied.
            manager.tokenUpdateEvent.onUpdateToken((nxpRequest as NXPToyTokenExpiryHandler).authRequestCredential.guid, refreshToken)
            (nxpRequest as NXPToyTokenExpiryHandler).updateWith(refreshToken)
            // Re-enqueues with the caller's own callback, so a retry that also fails comes back
            // through a fresh callback wrapper.
            manager.enqueue(nxpRequest, responseType, callback)
        }

    }

    override fun onSuccess(response: NXPResponse) {
        callback.onSuccess(response)
    }

    override fun onFailure(nxpError: NXPError) {
        if (nxpRequest is NXPToyTokenExpiryHandler) {
            when (nxpRequest.validateAuth(nxpError.errorCode)) {
                // Normal falls through, and the error is forwarded unchanged.
                NXPToyTokenExpiryHandler.AuthState.Normal -> { }
                NXPToyTokenExpiryHandler.AuthState.ExpiredAuthToken -> {
                    nxpRequest.refreshToken(
                           {
                               refreshedToken -> onTokenRefreshed(manager, nxpRequest, responseType, callback, refreshedToken)
                            },
                           { errorNumber, message, errorId ->
                               onRefreshFailed(callback,  errorNumber, message, errorId)
                           }
                       )
                    // Returning keeps the original error from the caller, who later gets either
                    // the retried result or the refresh error.
                    return
                }
                NXPToyTokenExpiryHandler.AuthState.UnauthorizedAuthToken -> {
                    // Drop the rejected token so it is not reused
                    nxpRequest.authRequestCredential.npToken?.let {
                        manager.tokenUpdateEvent.onDeleteToken(nxpRequest.authRequestCredential.guid, it)
                    }
                }
            }
        }
        // Reached for any request without token handling and for the Normal and
        // UnauthorizedAuthToken states.
        callback.onFailure(nxpError)
    }
}
