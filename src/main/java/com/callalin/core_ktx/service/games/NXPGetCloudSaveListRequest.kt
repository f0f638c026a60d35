package com.callalin.core_ktx.service.games

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/** Lists the signed-in user's saves (their keys and times, without the data). */
@ExcludeFromDocs
class NXPGetCloudSaveListRequest : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val pathVariable: List<Pair<*, *>>? = null
    override val requestValues: Map<String, Any>? = null
    override val additionalHeaders: Map<String, Any> =
        NXToySessionManager.getInstance().authRequestCredential.npToken
            ?.takeIf { it.isNotEmpty() }
            ?.let { mapOf("Authorization" to it) }
            ?: emptyMap()
    override val path: String = NXPCloudSaveRequestBase.CLOUD_SAVE_PATH
}
