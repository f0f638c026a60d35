/*
 * Turns a response body into text for any NXPDecryptable, using its crypto type and key to choose
 * between the body string and the decrypted raw bytes.
 */
@file:JvmName("NXPDecryptableKt")

package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPCryptoType

fun NXPDecryptable.decryptData(bytes: ByteArray?, bodyString: String?): String {
    var str: String? = bodyString

    ToyLog.dd("### ${this::class.simpleName}.decryptKey($cryptoKey)")
    ToyLog.dd("### ${this::class.simpleName}.decryptType($cryptoType)")

    // With NONE the body string is kept. Otherwise the body string is ignored and the bytes are
    // decrypted, and null bytes or a null decrypt result leave str null.
    if (cryptoType != NXPCryptoType.NONE) {
        str = bytes?.let { CipherUtil.decrypt(it, cryptoType, cryptoKey as Long)?.toString(Charsets.UTF_8) }
    }

    // Calling toString on a null String? gives the four-letter text "null", not null or an empty
    // string.
    return str.toString()
}
