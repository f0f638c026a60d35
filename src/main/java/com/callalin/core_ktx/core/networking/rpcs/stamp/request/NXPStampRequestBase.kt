package com.callalin.core_ktx.core.networking.rpcs.stamp.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * Base of the game stamp server's requests: the stamp server address from the app's config; the user's stamp ticket goes in the "ticket" header of every request.
 */
abstract class NXPStampRequestBase(val ticket: String) : NXPRequest {
    override val baseUrl: String
        get() = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.GameStamp)

    override val headers: Map<String, Any?>
        get() = mapOf("ticket" to ticket)

    /** A GET request of the group sends no values unless it gives its own. */
    override val requestValues: Map<String, Any?>?
        get() = null

    override val additionalHeaders: Map<String, Any?>?
        get() = null
}
