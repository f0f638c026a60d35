/*
 * Works with text held as CharArray: JSON-style escaping and unescaping, and UTF-8 decoding from
 * bytes. For every sequence that escape writes, unescape turns it back into the original
 * character. NXPByteUtil.toBytes calls escape before encoding. Intermediate StringBuilders and
 * buffers are overwritten with zeros after the result is copied out.
 */
package com.callalin.core_ktx.core.utils

import android.text.GetChars
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.Arrays

object NXPCharUtil {
    fun equals(chars1: CharArray, chars2: CharArray): Boolean {
        return Arrays.equals(chars1, chars2)
    }

    fun escape(chars: CharArray): CharArray {
        val sb = StringBuilder()
        val array = chars
        val size = chars.size

        for (index in 0 until size) {
            val c = array[index]

            if (c == '"' || c == '\\' || c == '/') {
                sb.append('\\')
                sb.append(c)
            } else if (c == '\t') {
                sb.append("\\t")
            } else if (c == '\b') {
                sb.append("\\b")
            } else if (c == '\n') {
                sb.append("\\n")
            } else if (c == '\r') {
                sb.append("\\r")
            } else if (c <= '\u001F') {
                sb.append(String.format("\\u%04x", c.code))
            } else {
                sb.append(c)
            }
        }

        val charArray = CharArray(sb.length)
        sb.getChars(0, sb.length, charArray, 0)
        // Overwrites the builder's characters after copying, so the escaped text does not stay in
        // its buffer; the input array is not cleared.
        for (index in 0 until sb.length) {
            sb[index] = 0.toChar()
        }
        return charArray
    }

    /**
     * Copies the whole text of a GetChars source into a new array of exactly its length.
     */
    fun getChars(chars: GetChars): CharArray {
        val charArray = CharArray(chars.length)
        chars.getChars(0, chars.length, charArray, 0)
        return charArray
    }

    fun isNotEmpty(chars: CharArray?): Boolean {
        return !isNullOrEmpty(chars)
    }

    fun isNullOrEmpty(chars: CharArray?): Boolean {
        return chars == null || chars.isEmpty()
    }

    /**
     * Decodes UTF-8 into a new array that holds just the decoded range. ByteBuffer.wrap shares the
     * caller's array, so the fill below also zeroes the bytes that were passed in.
     */
    fun toCharArray(bytes: ByteArray): CharArray {
        val byteBuffer = ByteBuffer.wrap(bytes)
        val charBuffer = Charset.forName("UTF-8").decode(byteBuffer)
        val chars = Arrays.copyOfRange(charBuffer.array(), charBuffer.position(), charBuffer.limit())
        Arrays.fill(charBuffer.array(), '\u0000') // clear sensitive data
        Arrays.fill(byteBuffer.array(), 0.toByte()) // clear sensitive data
        return chars
    }

    fun unescape(chars: CharArray): CharArray {
        val sb = StringBuilder()
        var i = 0

        while (i < chars.size) {
            var c = chars[i]

            if (c == '\\') {
                // At the last index there is no next character, so a trailing backslash is treated
                // as an escaped backslash and output as one.
                val next = if (i == chars.size - 1) {
                    '\\'
                } else {
                    chars[i + 1]
                }

                if (next == '\\') {
                    c = '\\'
                } else if (next == 'b') {
                    c = '\b'
                } else if (next == 'n') {
                    c = '\n'
                } else if (next == 'r') {
                    c = '\r'
                } else if (next == 't') {
                    c = '\t'
                } else if (next == '\"') {
                    c = '\"'
                } else if (next == '\'') {
                    c = '\''
                } else if (next == '/') {
                    c = '/'
                } else if (next == 'u') {
                    // Needs four hex digits after 'u', so i + 5 must be inside the array.
                    // Otherwise decoding stops, and the rest of the input, this backslash
                    // included, is left out of the result.
                    if (i >= chars.size - 5) {
                        break
                    }
                    // A character that is not a hex digit makes parseInt throw
                    // NumberFormatException, which reaches the caller.
                    sb.append(
                        Character.toChars(
                            Integer.parseInt(
                                java.lang.StringBuilder()
                                    .append(chars[i + 2])
                                    .append(chars[i + 3])
                                    .append(chars[i + 4])
                                    .append(chars[i + 5])
                                    .toString(),
                                16
                            )
                        )
                    )
                    // skip the backslash, 'u' and the four hex digits
                    i += 6
                    continue
                } else if (next == 'U') {
                    if (i >= chars.size - 9) {
                        break
                    }
                    // A value above U+10FFFF makes Character.toChars throw
                    // IllegalArgumentException.
                    sb.append(
                        Character.toChars(
                            Integer.parseInt(
                            java.lang.StringBuilder()
                                .append(chars[i + 2])
                                .append(chars[i + 3])
                                .append(chars[i + 4])
                                .append(chars[i + 5])
                                .append(chars[i + 6])
                                .append(chars[i + 7])
                                .append(chars[i + 8])
                                .append(chars[i + 9])
                                .toString(), 16))
                    )
                    // skip the backslash, 'U' and the eight hex digits
                    i += 10
                    continue
                }

                // Steps onto the escape letter; the i++ after the append then moves past it.
                i++
            }
            sb.append(c)
            i++
        }
        val charArray = CharArray(sb.length)
        sb.getChars(0, sb.length, charArray, 0)
        for (index in 0 until sb.length) {
            sb[index] = 0.toChar()
        }
        return charArray
    }
}
