/*
 * Shares one lazily built token whose registered callbacks run once when cancel() is first called.
 * A callback registered after cancellation runs at once on the registering thread. Registration
 * and cancel both hold lock, so no callback is missed or run twice.
 */
package com.naver.ads.deferred

@Suppress("unused")
class CancellationTokenSource {

    private val lock = Any()
    private val tokenLazy = lazy {
        object : CancellationToken {
            override fun register(runnable: Runnable): CancellationToken {
                synchronized(lock) {
                    if (cancelled) runnable.run() else callbacks.add(runnable)
                }
                return this
            }
        }
    }

    fun getTokenImpl(): CancellationToken = tokenLazy.value

    private var cancelled = false
    val token: CancellationToken
        get() = getTokenImpl()

    private val callbacks = ArrayList<Runnable>()

    /**
     * Cancel the CancellationToken and notify.
     *
     *
     * If this gets called multiple times, it won't trigger again.
     */
    fun cancel() {
        // Unlocked shortcut only. The flag is read again under the lock because another thread may
        // be cancelling at the same moment.
        if (cancelled) {
            return
        }

        synchronized(lock) {
            if (cancelled) {
                return
            }
            cancelled = true
            for (callback in callbacks) {
                callback.run()
            }
        }
    }
}
