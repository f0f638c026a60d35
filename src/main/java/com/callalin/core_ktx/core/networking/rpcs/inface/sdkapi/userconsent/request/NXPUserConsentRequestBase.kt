package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase

/**
 * Base of the sdk-api user-consent requests: the sdk-api server and headers, no request values
 * unless a request gives its own, and the user's npToken as the Authorization header.
 */
abstract class NXPUserConsentRequestBase : NXPSdkApiRequestBase() {
    override val requestValues: Map<String, Any?>? = null

    /** Adds the signed-in user's npToken as "Authorization" when there is one. */
    protected fun MutableMap<String, Any>.addAuthorization(): Map<String, Any> {
        NXToySessionManager.getInstance().authRequestCredential.npToken?.let { this["Authorization"] = it }
        return this
    }
}
