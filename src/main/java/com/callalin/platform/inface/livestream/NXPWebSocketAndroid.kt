/*
 * Bridges one OkHttp WebSocket to native code. initialize stores the URL, the headers and a native
 * pointer, and connect opens the socket with this singleton as its listener. Each listener event
 * is passed to an external JNI function with that pointer. Connection state is kept in webSocket
 * and isConnected, which are set in onOpen and cleared in onClosed or onFailure; send and
 * disconnect use the stored socket, so only one connection is tracked at a time.
 */
package com.callalin.platform.inface.livestream

import com.callalin.platform.inface.log.NXPInfaceLog
import com.callalin.platform.inface.network.NXPOkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket

internal object NXPWebSocketAndroid: WebSocketListener()
{
    private val TAG = "NXPWebSocketAndroid"
    private const val NORMAL_CLOSURE_STATUS = 1000
    /**
     * Null until onOpen and again after onClosed or onFailure, so send and disconnect return false
     * while no connection is open.
     */
    private var webSocket: WebSocket? = null
    private var isConnected = false

    private var url : String = ""
    private var headers : HashMap<Any, Any> = hashMapOf()
    /**
     * Passed unchanged to every JNI callback, and stays -1 until initialize runs.
     */
    private var nativePtr: Long = -1

    /**
     * initialize must run first, because url, headers and nativePtr are read here; the outcome
     * arrives later through onOpen or onFailure rather than as a return value.
     */
    fun connect() {
        NXPInfaceLog.dd("WebSocket try Connect")
        val client = NXPOkHttpClient().build()
        val request = Request.Builder().run {
            url(url)
            this@NXPWebSocketAndroid.headers.forEach { (name, value) -> addHeader(name.toString(), value.toString()) }
            build()
        }
        client.newWebSocket(request, this)
        client.dispatcher.executorService.shutdown()
    }

    fun disconnect(): Boolean {
        try {
            NXPInfaceLog.dd("WebSocket try disconnect")
            // Returns false both when no socket is stored and when OkHttp refuses the close
            // because the socket is already closing or closed.
            return webSocket?.close(NORMAL_CLOSURE_STATUS, "") ?: false
        } catch (e: Exception) {
            NXPInfaceLog.dd("WebSocket try Connect exception " + e)
            return false
        }
    }

    fun initialize(nativePtr: Long, url: String, headers: HashMap<Any, Any>) {
        this.nativePtr = nativePtr
        this.url = url
        this.headers = headers
    }

    fun isConnected(): Boolean {
        return  isConnected
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        NXPInfaceLog.dd("onOpen " + response )
        // The native side is notified before webSocket is assigned, so a send made from inside
        // ConnectComplete returns false.
        ConnectComplete(nativePtr)

        this.webSocket = webSocket
        isConnected = true
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Only the exact texts "ping" and "pong" go to their own callbacks; any other text, for
        // example " ping" or "PING", goes to MessageReceived.
        if(text == "ping"){
            PingReceived(nativePtr)
            return
        }
        if(text == "pong"){
            PongReceived(nativePtr)
            return
        }
        MessageReceived(nativePtr, text)
    }

    /**
     * Answers the peer's close frame with the same code and reason so the close handshake can
     * complete and lead to onClosed.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        NXPInfaceLog.dd("onClosing " + code + " " + reason)
        (webSocket as RealWebSocket).close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        NXPInfaceLog.dd("onClosed : " + reason +"("+ code+ ")")
        CloseComplete(nativePtr, code)

        this.webSocket = null
        isConnected = false
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        NXPInfaceLog.dd("onFailure Exception "+ t )
        NXPInfaceLog.dd("Response is " + (response?.toString() ?: "null" ))
        // Stays -1 when the connection fails before any HTTP response exists; otherwise it takes
        // the response status, for example 401 from a rejected upgrade.
        var code = -1
        response?.let {
            code = it.code
        }

        ConnectFailed(nativePtr, code)
        this.webSocket = null
        isConnected = false
    }

    // Call JNI
    external fun ConnectComplete(native_ptr : Long)
    external fun ConnectFailed(native_ptr : Long, code: Int)
    external fun CloseComplete(native_ptr : Long, code: Int)
    external fun PingReceived(native_ptr : Long)
    external fun PongReceived(native_ptr : Long)
    external fun MessageReceived(native_ptr : Long, text : String)

    fun send(text: String): Boolean {
        if(webSocket != null)
        {
            val realWebSocket = webSocket as RealWebSocket
            return realWebSocket.send(text)
        }
        return false
    }
}
