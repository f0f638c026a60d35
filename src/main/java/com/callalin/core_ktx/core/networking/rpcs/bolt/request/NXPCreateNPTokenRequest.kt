/*
 * Asks the Bolt server to create an npToken, sending no body values under PRIVATE crypto with the
 * inherited Bolt headers.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.request

import com.callalin.core_ktx.core.networking.NXPCryptoType

internal class NXPCreateNPTokenRequest(
    val npsn: Long
) : NXPBoltRequestBase() {
    override val path: String = "/sdk/createNPToken.nx"

    override val cryptoType: NXPCryptoType
        get() = NXPCryptoType.PRIVATE

    override var requestValues: Map<String, Any>? = null

}
