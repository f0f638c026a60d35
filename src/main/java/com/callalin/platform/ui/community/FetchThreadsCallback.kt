/*
 * Wraps a network callback for the community threads request into one Kotlin function, so the
 * caller gets a response on both paths. On failure the error is logged and an empty,
 * default-constructed response is passed instead.
 */
package com.callalin.platform.ui.community

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Community
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse

class FetchThreadsCallback(private val callback: (NXPGetCommunityThreadsResponse) -> Unit) : NXPNetworkCallback<NXPGetCommunityThreadsResponse> {
    override fun onFailure(nxpError: NXPError) {
        ToyLog.e(Community.COMMUNITY, "fetchThreads is failed : ${nxpError.toJsonString(true)}")
        callback.invoke(NXPGetCommunityThreadsResponse())
    }

    override fun onSuccess(response: NXPGetCommunityThreadsResponse) {
        callback.invoke(response)
    }
}
