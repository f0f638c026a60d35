package com.callalin.core_ktx.core.networking.rpcs.incart.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * Base of the in-cart (commerce) server's requests: the commerce server address from the app's config, JSON POST by default.
 */
abstract class NXPIncartRequestBase : NXPRequest {
    override val baseUrl: String
        get() = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Commerce)

    override val headers: Map<String, Any?>
        get() = emptyMap()

    override val additionalHeaders: Map<String, Any?>?
        get() = null
}
