package com.naver.ads.deferred

import com.naver.ads.internal.deferred.DeferredImpl

@Suppress("unused")
class DeferredCompletionSource(cancellationToken: CancellationToken? = null) {

    private val impl: DeferredImpl = DeferredImpl()

    init {
        // With a token from CancellationTokenSource that is already cancelled, this runs at once
        // and the Deferred starts out cancelled.
        cancellationToken?.register { impl.cancel() }
    }

    val deferred: Deferred
        get() = impl

    internal val deferredImpl: DeferredImpl
        get() = impl

    /**
     * Marks this DeferredCompletionSource as complete with an exception and notifies all waiting Deferreds.
     */
    fun setException(e: Exception) {
        impl.setException(e)
    }

    /**
     * Marks this DeferredCompletionSource as complete with a result and notifies all waiting Deferreds.
     */
    fun setResult(result: Any?) {
        impl.setResult(result)
    }

    fun trySetResult(result: Any?): Boolean {
        return impl.trySetResult(result)
    }
}
