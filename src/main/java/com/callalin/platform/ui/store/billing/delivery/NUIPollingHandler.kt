package com.callalin.platform.ui.store.billing.delivery

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Makes one poll's request. */
internal interface NUIPollingRequestFetcher<T> {
    suspend fun fetch(): Result<T>
}

/** Gets each poll's answer. */
internal interface NUIPollingReceiver<T> {
    fun onReceiveEvent(result: Result<T>)
}

/**
 * Polls on its own thread (of [processPriority]), as the legacy PollingHandler: after the start
 * delay, fetches and hands the answer to the receiver every [pollingFrequencySec] seconds until
 * stopped.
 */
internal class NUIPollingHandler<T>(
    private val requestFetcher: NUIPollingRequestFetcher<T>,
    private var receiver: NUIPollingReceiver<T>?,
    private val pollingFrequencySec: Long = 3L,
    private val processPriority: Int = android.os.Process.THREAD_PRIORITY_DEFAULT
) {
    private var thread: HandlerThread? = null
    private var scope: CoroutineScope? = null
    private var job: Job? = null

    fun start(delayMs: Long) {
        val thread = HandlerThread("NUIPollingHandler", processPriority).apply { start() }
        this.thread = thread
        val scope = CoroutineScope(SupervisorJob() + Handler(thread.looper).asCoroutineDispatcher())
        this.scope = scope
        job = scope.launch {
            delay(delayMs)
            while (isActive) {
                val result = requestFetcher.fetch()
                receiver?.onReceiveEvent(result) ?: break
                delay(pollingFrequencySec * 1000L)
            }
        }
    }

    fun stop() {
        receiver = null
        scope?.cancel()
        scope = null
        job = null
        thread?.quitSafely()
        thread = null
    }
}
