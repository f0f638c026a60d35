/*
 * Adds a ByteBuffer extension that decodes its bytes as UTF-8 text.
 */
@file:JvmName("ByteBufferKt")

package com.callalin.core_ktx.core.extensions

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/**
 * Decoding reads from the current position to the limit and leaves the position at the limit, so a
 * second call returns an empty string.
 */
fun ByteBuffer.convertToString(): String {
    return StandardCharsets.UTF_8.decode(this).toString()
}
