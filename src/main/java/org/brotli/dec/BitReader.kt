package org.brotli.dec

/**
 * Reads the bits of a brotli stream (RFC 7932) from a byte array, least significant bit of each
 * byte first, as HuffmanTreeGroup.decode and Utils.readHuffmanCode take them.
 */
class BitReader(private val data: ByteArray) {
    private var bitPosition = 0

    /**
     * The next [count] bits (at most 24) without consuming them. Bits past the end of the data read
     * as 0, so a table lookup near the end still works; [skipBits] checks the end.
     */
    fun peekBits(count: Int): Int {
        var value = 0
        for (i in 0 until count) {
            val position = bitPosition + i
            val byteIndex = position ushr 3
            if (byteIndex < data.size) {
                val bit = (data[byteIndex].toInt() ushr (position and 7)) and 1
                value = value or (bit shl i)
            }
        }
        return value
    }

    fun skipBits(count: Int) {
        if (bitPosition + count > data.size * 8) {
            throw IllegalStateException("Unexpected end of input")
        }
        bitPosition += count
    }

    fun readBits(count: Int): Int {
        val value = peekBits(count)
        skipBits(count)
        return value
    }
}
