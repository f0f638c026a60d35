package com.callalin.core_ktx.core.networking.rpcs.push.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * Base of the push server's requests: the push server address from the app's config, JSON POST by default; each request gives its path and values.
 */
abstract class NXPPushRequestBase : NXPRequest {
    override val baseUrl: String
        get() = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Push)

    override val headers: Map<String, Any?>
        get() = emptyMap()

    override val additionalHeaders: Map<String, Any?>?
        get() = null
}
