package org.brotli.dec

/**
 * Reading of brotli's prefix codes (RFC 7932, sections 3.4 and 3.5) into lookup tables: each
 * table entry holds the code length in its high 16 bits and the symbol in its low 16 bits, or, for
 * a root entry with a second-level table, that table's bits and its distance from the entry.
 */
object Utils {
    private const val HUFFMAN_TABLE_BITS = 8
    private const val MAX_LENGTH = 15
    private const val CODE_LENGTH_CODES = 18
    private const val CODE_LENGTH_REPEAT_CODE = 16
    private const val DEFAULT_CODE_LENGTH = 8
    private val CODE_LENGTH_CODE_ORDER =
        intArrayOf(1, 2, 3, 4, 0, 5, 17, 6, 16, 7, 8, 9, 10, 11, 12, 13, 14, 15)

    // The fixed prefix code of the code length code lengths (section 3.5), indexed by 4 bits.
    private val FIXED_TABLE = intArrayOf(
        0x020000, 0x020004, 0x020003, 0x030002, 0x020000, 0x020004, 0x020003, 0x040001,
        0x020000, 0x020004, 0x020003, 0x030002, 0x020000, 0x020004, 0x020003, 0x040005
    )

    /**
     * Reads one prefix code of an alphabet of [alphabetSize] symbols and writes its lookup table
     * into [table] from [offset] on (up to 1080 entries for the largest alphabet).
     */
    @JvmStatic
    fun readHuffmanCode(alphabetSize: Int, table: IntArray, offset: Int, reader: BitReader) {
        val codeLengths = IntArray(alphabetSize)
        val ok: Boolean
        val simpleCodeOrSkip = reader.readBits(2)
        if (simpleCodeOrSkip == 1) {
            // Simple prefix code: up to four symbols, their lengths given by their count.
            var maxBitsCounter = alphabetSize - 1
            var maxBits = 0
            while (maxBitsCounter != 0) {
                maxBitsCounter = maxBitsCounter shr 1
                maxBits++
            }
            val numSymbols = reader.readBits(2) + 1
            val symbols = IntArray(numSymbols)
            for (i in 0 until numSymbols) {
                symbols[i] = reader.readBits(maxBits) % alphabetSize
                codeLengths[symbols[i]] = 2
            }
            codeLengths[symbols[0]] = 1
            ok = symbols.distinct().size == numSymbols
            when (numSymbols) {
                2 -> codeLengths[symbols[1]] = 1
                4 -> if (reader.readBits(1) == 1) {
                    codeLengths[symbols[2]] = 3
                    codeLengths[symbols[3]] = 3
                } else {
                    codeLengths[symbols[0]] = 2
                }
            }
        } else {
            // Complex prefix code: the code lengths are themselves prefix coded.
            val codeLengthCodeLengths = IntArray(CODE_LENGTH_CODES)
            var space = 32
            var numCodes = 0
            var i = simpleCodeOrSkip
            while (i < CODE_LENGTH_CODES && space > 0) {
                val entry = FIXED_TABLE[reader.peekBits(4)]
                reader.skipBits(entry shr 16)
                val length = entry and 0xFFFF
                codeLengthCodeLengths[CODE_LENGTH_CODE_ORDER[i]] = length
                if (length != 0) {
                    space -= 32 shr length
                    numCodes++
                }
                i++
            }
            ok = numCodes == 1 || space == 0
            readHuffmanCodeLengths(codeLengthCodeLengths, alphabetSize, codeLengths, reader)
        }
        if (!ok) {
            throw IllegalStateException("Can't readHuffmanCode")
        }
        buildHuffmanTable(table, offset, HUFFMAN_TABLE_BITS, codeLengths, alphabetSize)
    }

    private fun readHuffmanCodeLengths(
        codeLengthCodeLengths: IntArray, numSymbols: Int, codeLengths: IntArray, reader: BitReader
    ) {
        var symbol = 0
        var prevCodeLength = DEFAULT_CODE_LENGTH
        var repeat = 0
        var repeatCodeLength = 0
        var space = 32768
        val table = IntArray(32)
        buildHuffmanTable(table, 0, 5, codeLengthCodeLengths, CODE_LENGTH_CODES)
        while (symbol < numSymbols && space > 0) {
            val entry = table[reader.peekBits(5)]
            reader.skipBits(entry shr 16)
            val codeLength = entry and 0xFFFF
            if (codeLength < CODE_LENGTH_REPEAT_CODE) {
                repeat = 0
                codeLengths[symbol++] = codeLength
                if (codeLength != 0) {
                    prevCodeLength = codeLength
                    space -= 32768 shr codeLength
                }
            } else {
                // 16 repeats the previous non-zero length, 17 repeats zeros.
                val extraBits = codeLength - 14
                val newLength = if (codeLength == CODE_LENGTH_REPEAT_CODE) prevCodeLength else 0
                if (repeatCodeLength != newLength) {
                    repeat = 0
                    repeatCodeLength = newLength
                }
                val oldRepeat = repeat
                if (repeat > 0) {
                    repeat -= 2
                    repeat = repeat shl extraBits
                }
                repeat += reader.readBits(extraBits) + 3
                val repeatDelta = repeat - oldRepeat
                if (symbol + repeatDelta > numSymbols) {
                    throw IllegalStateException("symbol + repeatDelta > numSymbols")
                }
                for (i in 0 until repeatDelta) {
                    codeLengths[symbol++] = repeatCodeLength
                }
                if (repeatCodeLength != 0) {
                    space -= repeatDelta shl (15 - repeatCodeLength)
                }
            }
        }
        if (space != 0) {
            throw IllegalStateException("Unused space")
        }
    }

    private fun getNextKey(key: Int, length: Int): Int {
        var step = 1 shl (length - 1)
        while (key and step != 0) {
            step = step shr 1
        }
        return (key and (step - 1)) + step
    }

    private fun replicateValue(table: IntArray, offset: Int, step: Int, end: Int, item: Int) {
        var position = end
        do {
            position -= step
            table[offset + position] = item
        } while (position > 0)
    }

    private fun nextTableBitSize(count: IntArray, length: Int, rootBits: Int): Int {
        var len = length
        var left = 1 shl (len - rootBits)
        while (len < MAX_LENGTH) {
            left -= count[len]
            if (left <= 0) {
                break
            }
            len++
            left = left shl 1
        }
        return len - rootBits
    }

    private fun buildHuffmanTable(
        rootTable: IntArray, tableOffset: Int, rootBits: Int, codeLengths: IntArray, codeLengthsSize: Int
    ) {
        val sorted = IntArray(codeLengthsSize)
        val count = IntArray(MAX_LENGTH + 1)
        val offset = IntArray(MAX_LENGTH + 1)
        for (symbol in 0 until codeLengthsSize) {
            count[codeLengths[symbol]]++
        }
        for (len in 1 until MAX_LENGTH) {
            offset[len + 1] = offset[len] + count[len]
        }
        for (symbol in 0 until codeLengthsSize) {
            if (codeLengths[symbol] != 0) {
                sorted[offset[codeLengths[symbol]]++] = symbol
            }
        }
        var tableBits = rootBits
        var tableSize = 1 shl tableBits
        var totalSize = tableSize
        // A code of one symbol takes no bits.
        if (offset[MAX_LENGTH] == 1) {
            for (key in 0 until totalSize) {
                rootTable[tableOffset + key] = sorted[0]
            }
            return
        }
        var key = 0
        var symbol = 0
        var step = 2
        for (len in 1..rootBits) {
            while (count[len] > 0) {
                replicateValue(rootTable, tableOffset + key, step, tableSize, (len shl 16) or sorted[symbol++])
                key = getNextKey(key, len)
                count[len]--
            }
            step = step shl 1
        }
        val mask = totalSize - 1
        var low = -1
        var currentOffset = tableOffset
        step = 2
        for (len in rootBits + 1..MAX_LENGTH) {
            while (count[len] > 0) {
                if (key and mask != low) {
                    currentOffset += tableSize
                    tableBits = nextTableBitSize(count, len, rootBits)
                    tableSize = 1 shl tableBits
                    totalSize += tableSize
                    low = key and mask
                    rootTable[tableOffset + low] = ((tableBits + rootBits) shl 16) or (currentOffset - tableOffset - low)
                }
                replicateValue(rootTable, currentOffset + (key shr rootBits), step, tableSize, ((len - rootBits) shl 16) or sorted[symbol++])
                key = getNextKey(key, len)
                count[len]--
            }
            step = step shl 1
        }
    }
}
