/*
 * Describes a GET request for the badge endpoint on the BoaraServer, sending the given sender ids
 * as a request value, the API key in its own header and the current session's token in the
 * Authorization header.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.boara.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceRequestBase

class NXPNewRecordNumRequest(senderIds :String, apiKey: String) : NXPInfaceRequestBase() {
    /**
     * Read from the config manager on each access, not stored.
     */
    override val baseUrl: String
        get() = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.BoaraServer)
    override val path: String
        get() = "/box-api/v1/badge"
    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.GET
    override val pathVariable: List<Pair<String, String>>? = null
    override val headers: Map<String, Any> = mutableMapOf()
    /**
     * Both header values are fixed at construction; with no valid session the token part of
     * Authorization is left empty.
     */
    override val additionalHeaders: Map<String, Any> = mapOf(
        Pair("x-inface-api-key", apiKey),
        Pair("Authorization", "Toy ${NXToySessionManager.getInstance().getValidSession()?.nptoken ?: ""}")
    )
    override val requestValues: Map<String, Any>? = mapOf(
        Pair("senderIds", senderIds)
    )


}
