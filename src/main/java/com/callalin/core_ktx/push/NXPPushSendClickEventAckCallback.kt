/*
 * Wraps an optional caller callback around the click-event ack request. Each outcome is first
 * logged under the push tag and then passed to the wrapped callback if one was supplied; when that
 * callback is null, it only logs.
 */
package com.callalin.core_ktx.push

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.NXPEmptyResponse

internal class NXPPushSendClickEventAckCallback(
    private val callback: NXPNetworkCallback<NXPEmptyResponse>?
) : NXPNetworkCallback<NXPEmptyResponse> {
    override fun onFailure(nxpError: NXPError) {
        ToyLog.e(Push.PUSH, "sendClickEventAck error: ${nxpError.toJsonString()}")

        // Logging happens before forwarding, so the error is recorded even if the caller's handler
        // throws.
        callback?.onFailure(nxpError)
    }

    override fun onSuccess(response: NXPEmptyResponse) {
        ToyLog.d(Push.PUSH, "sendClickEventAck was successful. response:${response}")

        callback?.onSuccess(response)
    }
}
