package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPCryptoType

/**
 * A response whose body comes encrypted: how, and with which key (the user's npsn as a Long).
 */
interface NXPDecryptable {
    val cryptoType: NXPCryptoType

    val cryptoKey: Any?
        get() = null
}
