package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.utils.NXPJsonUtil

/**
 * A request whose body goes encrypted: the values as JSON, encrypted with cryptoType and the
 * numeric cryptoKey (the user's npsn; 0 when it is not a number).
 */
interface NXPEncryptable {
    val cryptoType: NXPCryptoType

    val cryptoKey: Any?

    fun encryptData(values: Map<String, Any?>): ByteArray? {
        val key = (cryptoKey as? Number)?.toLong() ?: cryptoKey?.toString()?.toLongOrNull() ?: 0L
        return CipherUtil.encrypt(NXPJsonUtil.toJsonString(values).toByteArray(Charsets.UTF_8), cryptoType, key)
    }
}
