package com.callalin.core_ktx.service.games

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * Base of the cloud save calls on one save (read, write, delete): the sdk-api server, the save's
 * key in the path and the signed-in user's npToken as the Authorization header.
 *
 * @param fileKey the save's name
 */
@ExcludeFromDocs
abstract class NXPCloudSaveRequestBase(val fileKey: String) : NXPSdkApiRequestBase() {
    override val pathVariable: List<Pair<*, *>>? = null
    override val requestValues: Map<String, Any>? = null
    override val additionalHeaders: Map<String, Any> =
        NXToySessionManager.getInstance().authRequestCredential.npToken
            ?.takeIf { it.isNotEmpty() }
            ?.let { mapOf("Authorization" to it) }
            ?: emptyMap()
    override val path: String = "$CLOUD_SAVE_PATH/$fileKey"

    companion object {
        const val CLOUD_SAVE_PATH = "/cloud-save/files"
    }
}
