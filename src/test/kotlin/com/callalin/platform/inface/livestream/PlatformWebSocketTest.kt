package com.callalin.platform.inface.livestream

import android.app.Application
import com.callalin.WaitDeadline
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live stream's socket (NXPWebSocketAndroid): its opening and closing handshakes as the server reads them. */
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

    /** The native side's callbacks are not here: instrumented, they do nothing (a plain application: the app's loads its library once per JVM). */
    @Test
    @Config(application = Application::class, instrumentedPackages = ["com.callalin.platform.inface.livestream"])
    fun aCloseFromTheServerIsAnsweredWithAClose() {
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val replyCode = CompletableFuture.supplyAsync {
                server.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    val head = StringBuilder()
                    while (!head.endsWith("\r\n\r\n")) head.append(input.read().toChar())
                    val key = head.lines().first { it.startsWith("Sec-WebSocket-Key:") }.substringAfter(':').trim()
                    val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                    socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n" +
                        "Connection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n").toByteArray() +
                        byteArrayOf(0x88.toByte(), 2, 0x03, 0xE8.toByte()))
                    // The client's reply: a masked close frame carrying its code, or the connection's end.
                    if (runCatching { input.read() }.getOrDefault(-1) != 0x88) return@use -1
                    val payload = ByteArray(4 + (input.read() and 0x7f)).also { input.readFully(it) }
                    ((payload[4].toInt() xor payload[0].toInt()) and 0xff shl 8) or ((payload[5].toInt() xor payload[1].toInt()) and 0xff)
                }
            }
            NXPWebSocketAndroid.initialize(-1, "ws://127.0.0.1:${server.localPort}/live", hashMapOf())
            NXPWebSocketAndroid.connect()

            assertEquals(1000, replyCode.get(WaitDeadline.SECONDS, TimeUnit.SECONDS))
        }
    }
}
