package com.callalin.platform.stat

import android.os.Handler
import android.os.HandlerThread

object NXPNXLogThreadHandler {
    // Handler bound to a dedicated background thread for NXLog work
    internal val nxlogHandler: Handler by lazy {
        // The thread is created and started on first access only, and it is never quit here.
        val handlerThread = HandlerThread("NXPNXLogThread")
        handlerThread.start()
        Handler(handlerThread.looper)
    }
}
