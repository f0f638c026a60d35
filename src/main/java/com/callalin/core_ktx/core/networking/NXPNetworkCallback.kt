package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/**
 * Receives the outcome of a call of the Kotlin network layer.
 */
interface NXPNetworkCallback<T : NXPResponse> {
    fun onSuccess(response: T)

    fun onFailure(nxpError: NXPError)
}
