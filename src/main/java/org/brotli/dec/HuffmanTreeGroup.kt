/*
 * Holds unrelated data in shared untyped fields, and classId decides how they are read. When
 * classId is 4, the fields are a protocol, a number and a text, which toString formats like an
 * HTTP status line. When it is 3, toString builds a JSON-style path with getPath. When it is 2,
 * trees holds an activity used by onResult. Each use casts codes and trees, so whoever creates an
 * instance must fill them with the types the mode expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.brotli.dec

import com.fsn.cauly.Y.v0
import com.callalin.nxplay.join.NXAccountActivity
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.internal.JsonPath
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener
import okhttp3.Protocol

class HuffmanTreeGroup : NXPToyInitializeListener {
    // Selects which of the merged behaviours toString() uses.
    @JvmField
    val classId: Int
    @JvmField
    var codes: Any? = null
    @JvmField
    var alphabetSize = 0
    @JvmField
    var trees: Any? = null

    constructor(classId: Int) {
        this.classId = classId
    }

    constructor(codes: Protocol, alphabetSize: Int, trees: String) {
        this.classId = 4
        this.codes = codes
        this.alphabetSize = alphabetSize
        this.trees = trees
    }

    constructor(trees: NXAccountActivity, alphabetSize: Int, codes: String) {
        this.classId = 2
        this.trees = trees
        this.alphabetSize = alphabetSize
        this.codes = codes
    }

    fun getPath(): String {
        val stringBuilder2: StringBuilder = StringBuilder("\$")
        // alphabetSize is the index of the last filled slot, so a value of 1 visits slots 0 and 1.
        val depth: Int = this.alphabetSize + 1
        for (i in 0 until depth) {
            val element = (this.trees as Array<*>)[i]
            if (element is SerialDescriptor) {
                if (element.kind == StructureKind.MAP) {
                    // For map descriptors, a code of -1 appends nothing; any other code, such as
                    // 2, is appended as "[2]".
                    if ((this.codes as IntArray)[i] != -1) {
                        stringBuilder2.append("[")
                        stringBuilder2.append((this.codes as IntArray)[i])
                        stringBuilder2.append("]")
                    }
                } else {
                    // Negative indices are skipped, and index 0 appends ".name" using the
                    // descriptor's first element name.
                    val index = (this.codes as IntArray)[i]
                    if (index >= 0) {
                        stringBuilder2.append(".")
                        stringBuilder2.append(element.getElementName(index))
                    }
                }
            } else if (element !== JsonPath.Tombstone) {
                stringBuilder2.append("['")
                stringBuilder2.append(element)
                stringBuilder2.append("']")
            }
        }
        return stringBuilder2.toString()
    }

    override fun onResult(result: NXPToyInitialInfoResult?) {
        (this.trees as NXAccountActivity).runOnUiThread(v0(this, result, 13))
    }

    override fun toString(): String {
        when (this.classId) {
            3 -> return getPath()
            4 -> {
                val stringBuilder2: StringBuilder = StringBuilder()
                // Only HTTP_1_0 prints as HTTP/1.0, and every other protocol, null included,
                // prints as HTTP/1.1. For example, 404 with "Not Found" gives "HTTP/1.1 404 Not
                // Found".
                if ((this.codes as Protocol?) === Protocol.HTTP_1_0) {
                    stringBuilder2.append("HTTP/1.0")
                } else {
                    stringBuilder2.append("HTTP/1.1")
                }
                stringBuilder2.append(' ')
                stringBuilder2.append(this.alphabetSize)
                stringBuilder2.append(' ')
                stringBuilder2.append(this.trees as String?)
                return stringBuilder2.toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun decode(group: HuffmanTreeGroup, reader: BitReader) {
            // trees must already be sized to the number of trees, and each slot receives its
            // tree's start offset within codes.
            val length = (group.trees as IntArray).size
            var offset = 0
            for (i in 0 until length) {
                (group.trees as IntArray)[i] = offset
                Utils.readHuffmanCode(group.alphabetSize, group.codes as IntArray, offset, reader)
                // Offsets step by a fixed 1080 entries, so tree 2 starts at 2160.
                offset += 1080
            }
        }
    }
}
