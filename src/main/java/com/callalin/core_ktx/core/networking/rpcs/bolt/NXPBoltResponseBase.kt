/*
 * Turns a Bolt response body into text. When cryptoType is NONE the bytes are read as UTF-8
 * directly. Otherwise the bytes are decrypted with the guid parsed as a Long key. Every path ends
 * in orEmptyJsonString, so callers always receive a string.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt

import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.interfaces.NXPDecryptable

import okhttp3.internal.EMPTY_BYTE_ARRAY

abstract class NXPBoltResponseBase : NXPError(), NXPDecryptable {
  fun decrypt(bytes: ByteArray, guid: String): String {
    val decryptData = when (cryptoType) {
      NXPCryptoType.NONE -> bytes.toString(Charsets.UTF_8)
      else -> {
        try {
          val emptyBytes = EMPTY_BYTE_ARRAY
          // A guid that does not parse as a Long falls back to 0L.
          val keyToLong = guid.toLongOrNull() ?: 0L
          CipherUtil.decrypt(bytes, cryptoType, keyToLong)
            ?.toString(Charsets.UTF_8)
        } catch (e: Throwable) {
          ToyLog.e(DefaultCategory.NONE, "[NXPBoltRequest] decryptFailure. " + "exception:${e.message}")
          null
        }
      }
    }.orEmptyJsonString()

    return decryptData
  }
}
