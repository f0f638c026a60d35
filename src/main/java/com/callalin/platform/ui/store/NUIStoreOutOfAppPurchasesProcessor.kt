package com.callalin.platform.ui.store

import android.os.Handler
import android.os.Looper
import com.callalin.core.android.NXPProcessLifecycleCallbackManager
import com.callalin.core.android.NXPProcessLifecycleObserver

/**
 * Tells the store of purchases made outside the app, as the legacy OutOfAppPurchasesProcessor:
 * an update is kept until the app is in front and a callback is set, then told once.
 */
object NUIStoreOutOfAppPurchasesProcessor {
    private const val SEND_EVENT_DELAY_MS = 1000L

    private var callback: (() -> Unit)? = null
    private var canReceiveEvent = false
    private var updateEvent = false
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val processLifecycleObserver = object : NXPProcessLifecycleObserver {
        override fun onResume() {
            canReceiveEvent = true
            handler.postDelayed({ sendEvent() }, SEND_EVENT_DELAY_MS)
        }

        override fun onPause() {
            canReceiveEvent = false
        }
    }

    init {
        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(processLifecycleObserver)
    }

    private fun sendEvent() {
        if (!updateEvent) return
        callback?.let {
            it()
            updateEvent = false
        }
    }

    /** A vendor saw a purchase it did not start. */
    fun onUpdated() {
        updateEvent = true
        if (!canReceiveEvent || callback == null) return
        sendEvent()
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
        if (canReceiveEvent) sendEvent()
    }

    fun removeCallback() {
        callback = null
    }
}
