/*
 * Describes a GET to the /AccessToken path under the openid API base, sending the access token as
 * the "token" request value.
 */
package com.callalin.core_ktx.core.networking.rpcs.beanfun.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

internal class NXPBeanfunGetUserIdRequest(accessToken: String) : NXPRequest {
    override val baseUrl: String = "https://openid.beanfun.com/api"
    override val path: String = "/AccessToken"
    /**
     * The token is the only request value, and headers, additional headers and path variables are
     * all empty.
     */
    override val requestValues: Map<String, Any> = mapOf("token" to accessToken)
    override val headers: Map<String, Any> = mutableMapOf()
    override val additionalHeaders: Map<String, Any> = mapOf()
    override val pathVariable: List<Pair<String, String>> = listOf()
    /**
     * Unlike the stored properties above, httpMethod is a getter, but it always yields GET.
     */
    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.GET
}
