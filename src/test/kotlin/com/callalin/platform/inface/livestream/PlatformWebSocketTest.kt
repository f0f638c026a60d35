package com.callalin.platform.inface.livestream

import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live stream's socket (NXPWebSocketAndroid): its opening handshake as the server reads it. */
@RunWith(RobolectricTestRunner::class)
class PlatformWebSocketTest {
    @Test
    fun handshakeCarriesTheHeadersGivenAtInitialize() {
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val handshake = CompletableFuture.supplyAsync {
                server.accept().use { socket ->
                    val reader = socket.getInputStream().bufferedReader()
                    generateSequence { reader.readLine()?.takeIf { it.isNotEmpty() } }.toList()
                }
            }
            NXPWebSocketAndroid.initialize(-1, "ws://127.0.0.1:${server.localPort}/live", hashMapOf<Any, Any>("X-Live-Key" to "key-1"))
            NXPWebSocketAndroid.connect()

            val lines = handshake.get(30, TimeUnit.SECONDS)
            assertTrue(lines.toString(), lines.contains("X-Live-Key: key-1"))
        }
    }
}
