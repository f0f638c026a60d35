package com.callalin.core_ktx.core.utils.concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs the jobs submitted to it one at a time, in the order they were submitted: a job waits
 * until the one before it has ended (as the legacy NXPToySerialTaskQueue does for callbacks).
 */
class NXPSerialJobManager {
    private val mutex = Mutex()

    suspend fun <T> submit(job: suspend CoroutineScope.() -> T): T = mutex.withLock {
        coroutineScope { job() }
    }
}
