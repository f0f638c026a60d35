package com.callalin.core_ktx.security.request

import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * Asks the sdk-api server whether this device (its SDK UUID, "mid") is a trusted device of the
 * signed-in user, with the user's npToken as the Authorization header.
 */
@ExcludeFromDocs
class NXPValidateTrustedDeviceRequest : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/trusted-device/status"
    override val pathVariable: List<Pair<*, *>>? = null
    override val additionalHeaders: Map<String, Any> =
        NXToySessionManager.getInstance().authRequestCredential.npToken
            ?.takeIf { it.isNotEmpty() }
            ?.let { mapOf("Authorization" to it) }
            ?: emptyMap()
    override val requestValues: Map<String, Any> =
        mapOf("mid" to NXToyCommonPreferenceController.getInstance().uuid.orEmpty())
}
