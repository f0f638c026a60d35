package com.callalin.core_ktx.operate.plate

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager

/** The plates of the sdk-api server (GET /plate/{group}), with the user's npToken when signed in. */
object NXPSdkApiBasePlate : NXPBasePlate {
    override suspend fun getPlate(group: Int): Result<NXPBasePlateResponse> =
        NXPSdkApiRequestManager().execute(NXPGetBasePlateRequest(group), NXPBasePlateResponse::class.java)
}

internal class NXPGetBasePlateRequest(group: Int) : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/plate/$group"
    override val pathVariable: List<Pair<*, *>>? = null
    override val additionalHeaders: Map<String, Any> =
        NXToySessionManager.getInstance().authRequestCredential.npToken
            ?.takeIf { it.isNotEmpty() }
            ?.let { mapOf("Authorization" to it) }
            ?: emptyMap()
}
