package kr.co.callalin.npaccount.jnisupport

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The JNI listener hands native code long numbers as strings (its JSON reader would lose them):
 * the number after a key is quoted, anything else is left alone.
 */
@RunWith(RobolectricTestRunner::class)
class NpaccountListenerJNISupportTest {
    private val listener = NXPListenerJNISupport(0L, 1)

    @Test
    fun numberAfterTheKeyIsQuoted() {
        assertEquals("{\"rank\":\"-12\",\"rawScore\":5}", listener.replaceNumberToString("{\"rank\":-12,\"rawScore\":5}", "\"rank\":"))
    }

    @Test
    fun nonNumbersAndMissingKeysAreLeftAlone() {
        assertEquals("{\"npSN\":null}", listener.replaceNumberToString("{\"npSN\":null}", "\"npSN\":"))
        assertEquals("{\"npSN\":\"7\"}", listener.replaceNumberToString("{\"npSN\":\"7\"}", "\"npSN\":"))
        assertEquals("{}", listener.replaceNumberToString("{}", "\"npSN\":"))
    }
}
