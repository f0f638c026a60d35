package com.callalin.core_ktx.core.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Test

/** Replacing the first occurrence of a byte sequence (NXPByteUtil.replace). */
class CoreByteUtilTest {
    @Test
    fun firstOccurrenceIsReplaced() {
        assertArrayEquals("a-XYZ-b-c".toByteArray(), NXPByteUtil.replace("a-c-b-c".toByteArray(), "c".toByteArray(), "XYZ".toByteArray()))
    }

    @Test
    fun sourceWithoutOldsComesBackUnchanged() {
        assertArrayEquals("abc".toByteArray(), NXPByteUtil.replace("abc".toByteArray(), "x".toByteArray(), "yz".toByteArray()))
        assertArrayEquals("ab".toByteArray(), NXPByteUtil.replace("ab".toByteArray(), "abcdef".toByteArray(), "z".toByteArray()))
    }
}
