/*
 * Describes a GET request to the Gtable server for the JSON document of one gid, with the path
 * assembled from a single path variable.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.gtable.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceRequestBase

class NXPGtableRequest(gid : String) : NXPInfaceRequestBase() {
    override val baseUrl: String = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Gtable)
    // Must be initialized before path, which is assembled from it
    override val pathVariable: List<Pair<String, String>> = listOf(Pair("gid", "$gid.json"))
    /**
     * Initializers run in declaration order, so assembledPaths() already sees pathVariable here;
     * gid "abc" becomes the variable value "abc.json".
     */
    override val path: String = "/${assembledPaths()}"
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    /**
     * A new empty map is built on each read.
     */
    override val headers: Map<String, Any>
        get() {
            return mutableMapOf()
        }
    override val requestValues: Map<String, Any>? = null

}
