package com.callalin.core_ktx.core.networking.rpcs.community.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * Base of the community server's requests: the community server address from the app's config,
 * no headers of its own.
 */
abstract class NXPCommunityRequestBase : NXPRequest {
    override val baseUrl: String
        get() = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Community)

    override val headers: Map<String, Any?>
        get() = emptyMap()

    override val additionalHeaders: Map<String, Any?>?
        get() = null
}
