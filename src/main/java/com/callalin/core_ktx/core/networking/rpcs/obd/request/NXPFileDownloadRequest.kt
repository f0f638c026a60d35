package com.callalin.core_ktx.core.networking.rpcs.obd.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * Downloads the file at url, from the byte offset downloaded on (a Range header resumes an
 * interrupted download; 0 asks for the whole file).
 *
 * @param url the file's full address
 * @param downloaded the bytes already downloaded
 */
@ExcludeFromDocs
class NXPFileDownloadRequest(
    val url: String,
    val downloaded: Long,
) : NXPRequest {
    override val baseUrl: String = url
    override val path: String = ""
    override val pathVariable: List<Pair<Any, Any>>? = null
    override val requestValues: Map<String, Any>? = null
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val additionalHeaders: Map<String, Any>? = null
    override val headers: Map<String, Any> = if (downloaded > 0L) mapOf("Range" to "bytes=$downloaded-") else emptyMap()
}
