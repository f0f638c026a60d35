/*
 * Converts between byte arrays, hex text, Base64 and UTF-8 characters, and replaces byte
 * sequences. The char conversions go through charArrayToBytes, optionally after
 * NXPCharUtil.escape, and zero their working buffers once the result has been copied out.
 */
package com.callalin.core_ktx.core.utils

import android.text.GetChars
import android.util.Base64
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Locale
import kotlin.experimental.or

object NXPByteUtil {
    /**
     * Turns each byte into two uppercase hex digits, negative bytes included, so [0x0A, -1] gives
     * "0AFF". Null input gives null, and an empty array gives an empty string.
     */
    fun bytesToHexString(bytes: ByteArray?) : String? {
        if (bytes == null) {
            return null
        }
        val sb = StringBuilder()
        val array = bytes
        val size = bytes.size

        for (index in 0 until size) {
            val b = array[index]
            // Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
            val hex = String.format(Locale.ENGLISH,"%02X", b)
            sb.append(hex)
        }
        return sb.toString()
    }

    /**
     * Reads pairs of hex digits, in upper or lower case, into bytes, so "0aFF" gives [0x0A, 0xFF].
     * A character that is not a hex digit counts as 0. With an odd length the last character is
     * ignored, because the result holds length / 2 bytes and the pairing loop needs two characters
     * left.
     */
    fun hexStringToBytes(hexString: String): ByteArray {
        val ret = ByteArray(hexString.length / 2)
        var i = 0
        val length = hexString.length

        while (i + 1 < length) {
            ret[0] = ((hexString[i].digitToIntOrNull(16) ?: 0) shl 4).toByte()
            ++i
        }

        i = 0
        var idx = 0

        while (i + 1 < hexString.length) {
            ret[idx] = ((hexString[i].digitToIntOrNull(16) ?: 0) shl 4).toByte()
            ++i
            // Combines the low nibble with the high nibble stored just before it.
            ret[idx] = ret[idx] or ((hexString[i].digitToIntOrNull(16) ?: 0).toByte())
            ++i
            ++idx
        }

        return ret
    }

    /**
     * Replaces only the first occurrence of olds. If any input is empty, the result is an empty
     * array; if olds does not occur, it is source itself.
     */
    fun replace(source: ByteArray, olds: ByteArray, news: ByteArray): ByteArray {
        if(isEmptyBytes(source) || isEmptyBytes(olds) || isEmptyBytes(news)) {
            return byteArrayOf()
        }

        var output = source

        for (i in source.indices) {
            val end = i + olds.size
            // Only positions where the first byte matches and the whole pattern fits before the
            // end are compared further.
            if (source[i] != olds[0] || end > source.size) {
               continue
            }
            val original = source.copyOfRange(i, end)
            // The text forms of the slice and the pattern are equal exactly when every element
            // matches.
            val originalText = original.contentToString()
            val oldsText = olds.contentToString()
            if(originalText != oldsText) {
                continue
            }

            // Worked case: source [1,2,3,4], olds [2,3] and news [9] give [1] + [9] + [4] =
            // [1,9,4], whose length is 4 + 1 - 2.
            output = ByteArray(source.size + news.size - olds.size)
            System.arraycopy(source, 0, output, 0, i)
            System.arraycopy(news, 0, output, i, news.size)
            System.arraycopy(source, end, output, i + news.size, source.size - end)
            // Zeroes the copied slice of matched bytes; source itself is left unchanged.
            Arrays.fill(original, 0x0)
            break
        }

        return output
    }

    fun toBytes(chars: CharArray, escape: Boolean): ByteArray {
        return if (!escape) {
            charArrayToBytes(chars)
        } else {
            charArrayToBytes(NXPCharUtil.escape(chars))
        }
    }

    fun toBytes(chars: GetChars, escape: Boolean): ByteArray {
        val charArray = CharArray(chars.length)
        chars.getChars(0, chars.length, charArray, 0)
        return toBytes(charArray, escape)
    }

    fun base64Decode(encodeStr: String, flags: Int): ByteArray {
        return Base64.decode(encodeStr, flags)
    }

    fun base64Decode(encodeStr: String): ByteArray {
        // 0 is Base64.DEFAULT.
        val flags = 0
        return base64Decode(encodeStr, flags)
    }

    /**
     * CharBuffer.wrap does not copy, so the fill below zeroes the caller's chars array too. When
     * toBytes is called with escape true, only the escaped copy is cleared.
     */
    fun charArrayToBytes(chars: CharArray): ByteArray {
        val charBuffer = CharBuffer.wrap(chars)
        val byteBuffer = Charset.forName("UTF-8").encode(charBuffer)
        // The encoder's backing array can be larger than its output, so only the range from
        // position to limit is copied.
        val bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit())
        Arrays.fill(charBuffer.array(), '\u0000') // clear sensitive data
        Arrays.fill(byteBuffer.array(), 0.toByte()) // clear sensitive data
        return bytes
    }

    fun isEmptyBytes(bytes: ByteArray?): Boolean {
        return bytes == null || bytes.isEmpty()
    }
}
