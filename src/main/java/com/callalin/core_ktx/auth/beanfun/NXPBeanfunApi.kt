/*
 * Provides one entry point that returns a user-id response for a given access token.
 */
package com.callalin.core_ktx.auth.beanfun

import com.callalin.core_ktx.core.networking.rpcs.beanfun.response.NXPBeanfunGetUserIdResponse

object NXPBeanfunApi {
    fun getUserId(accessToken: String): NXPBeanfunGetUserIdResponse {
        return NXPBeanfunGetUserIdResponse("", "", "", "", false, "")
    }
}
