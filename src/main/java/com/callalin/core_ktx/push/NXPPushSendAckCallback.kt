/*
 * Logs the result of an ack request whose response body is empty. Success is logged at debug level
 * with the response, failure at error level with the error's JSON form, and nothing is forwarded.
 */
package com.callalin.core_ktx.push

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.NXPEmptyResponse

class NXPPushSendAckCallback : NXPNetworkCallback<NXPEmptyResponse> {
    override fun onSuccess(response: NXPEmptyResponse) {
        ToyLog.d(Push.PUSH, "handlePushReceiveEvent request was successful. response:${response}")
    }

    override fun onFailure(nxpError: NXPError) {
        ToyLog.e(Push.PUSH, "sendAck error:${nxpError.toJsonString()}")
    }
}
