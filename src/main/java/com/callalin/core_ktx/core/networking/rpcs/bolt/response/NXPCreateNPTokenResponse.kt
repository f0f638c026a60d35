/*
 * Holds the server's answer to the npToken creation request, declared PRIVATE so it matches the
 * crypto type of its request.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.response

import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.networking.interfaces.NXPDecryptable
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase

internal data class NXPCreateNPTokenResponse(
    val result : ResultSet
) : NXPResponseBase(), NXPDecryptable {

    override val cryptoType: NXPCryptoType
        get() = NXPCryptoType.PRIVATE

    /**
     * Wraps the new token, which the request headers later send as npToken in npparams.
     */
    data class ResultSet(
        val npToken : String
    )
}
