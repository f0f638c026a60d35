/*
 * Logs the outcome of the push-log request and does nothing further: a successful empty response
 * at debug level, a failure at error level as the error's JSON string.
 */
package com.callalin.core_ktx.push

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.NXPEmptyResponse

class NXPPushSendPushLogCallback : NXPNetworkCallback<NXPEmptyResponse> {
    override fun onSuccess(response: NXPEmptyResponse) {
        ToyLog.d(Push.PUSH, "handle toyPushLog request was successful. response:${response}")
    }

    override fun onFailure(nxpError: NXPError) {
        ToyLog.e(Push.PUSH, "sendPushLog error:${nxpError.toJsonString()}")
    }
}
