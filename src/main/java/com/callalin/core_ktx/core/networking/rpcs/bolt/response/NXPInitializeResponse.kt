/*
 * Holds the server's answer to the initialization request, declaring crypto type NONE even though
 * its request is sent under COMMON.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.response

import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.networking.interfaces.NXPDecryptable
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.bolt.model.NXPInitialize

/**
 * The default of null lets this response be constructed without an initialization result, so
 * callers must check for it.
 */
internal data class NXPInitializeResponse(
    val result: NXPInitialize? = null
) : NXPResponseBase(), NXPDecryptable {

    override val cryptoType: NXPCryptoType
        get() = NXPCryptoType.NONE

}
