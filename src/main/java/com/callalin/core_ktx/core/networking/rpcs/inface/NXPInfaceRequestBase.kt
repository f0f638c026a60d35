package com.callalin.core_ktx.core.networking.rpcs.inface

import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * Base of the inface servers' requests (sdk-api, gtable, boara). Each request names its own
 * server address and headers; no additional headers unless a request gives its own.
 */
abstract class NXPInfaceRequestBase : NXPRequest {
    override val additionalHeaders: Map<String, Any?>?
        get() = null
}
