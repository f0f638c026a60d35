/*
 * Logs the outcome of the upstream request without forwarding it. Success goes to debug under the
 * push tag, and failure is written at error level under the rich-push tag.
 */
package com.callalin.core_ktx.push

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Push
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.NXPEmptyResponse

class NXPPushSendUpstreamCallback : NXPNetworkCallback<NXPEmptyResponse> {
    override fun onSuccess(response: NXPEmptyResponse) {
        ToyLog.d(Push.PUSH, "handleUpstreamAction request was successful. response:${response}")
    }

    override fun onFailure(nxpError: NXPError) {
        ToyLog.e(Push.RICH_PUSH, "sendUpstream error:${nxpError.toJsonString()}")

    }
}
