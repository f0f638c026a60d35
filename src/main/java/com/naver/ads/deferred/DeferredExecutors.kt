package com.naver.ads.deferred

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executors Deferred callbacks run on.
 */
object DeferredExecutors {
    /** Runs on the main thread. */
    @JvmField
    val UI_THREAD_EXECUTOR: Executor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /** Runs on a pool of background threads. */
    @JvmField
    val BACKGROUND_EXECUTOR: Executor = Executors.newCachedThreadPool()

    /** Runs on the calling thread. */
    @JvmField
    val IMMEDIATE_EXECUTOR: Executor = Executor { it.run() }
}
