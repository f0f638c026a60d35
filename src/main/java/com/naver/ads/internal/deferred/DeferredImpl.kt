package com.naver.ads.internal.deferred

import com.naver.ads.deferred.CanceledCallback
import com.naver.ads.deferred.CompleteCallback
import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.FailureCallback
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.ads.deferred.SuccessCallback
import java.util.concurrent.Executor

/**
 * The Deferred that DeferredCompletionSource and Deferrer complete: it completes once, with a
 * result, an error or a cancellation, and runs each callback once on its executor, at once for a
 * callback added after completion.
 */
class DeferredImpl : Deferred {

    private val lock = Any()
    private var complete = false
    private var canceled = false
    private var resultValue: Any? = null
    private var error: Exception? = null
    private val listeners = ArrayList<() -> Unit>()

    override val isSuccessful: Boolean
        get() = synchronized(lock) { complete && !canceled && error == null }

    override val isCanceled: Boolean
        get() = synchronized(lock) { canceled }

    override val isComplete: Boolean
        get() = synchronized(lock) { complete }

    override val result: Any?
        get() = synchronized(lock) {
            error?.let { throw RuntimeExecutionException(it) }
            resultValue
        }

    override val exception: Exception?
        get() = synchronized(lock) { error }

    fun setResult(result: Any?) {
        check(trySetResult(result)) { "Deferred is already completed." }
    }

    fun trySetResult(result: Any?): Boolean = complete { resultValue = result }

    fun setException(e: Exception) {
        check(trySetException(e)) { "Deferred is already completed." }
    }

    fun trySetException(e: Exception): Boolean = complete { error = e }

    fun cancel(): Boolean = complete { canceled = true }

    private fun complete(set: () -> Unit): Boolean {
        val toRun: List<() -> Unit>
        synchronized(lock) {
            if (complete) return false
            set()
            complete = true
            toRun = ArrayList(listeners)
            listeners.clear()
        }
        toRun.forEach { it() }
        return true
    }

    private fun whenComplete(executor: Executor, action: () -> Unit): Deferred {
        val run = { executor.execute { action() } }
        val now = synchronized(lock) {
            if (complete) true else {
                listeners.add(run)
                false
            }
        }
        if (now) run()
        return this
    }

    override fun addSuccessCallback(successCallback: SuccessCallback, executor: Executor): Deferred =
        whenComplete(executor) { if (isSuccessful) successCallback.onSuccess(resultValue) }

    override fun addSuccessCallbackInBackground(successCallback: SuccessCallback): Deferred =
        addSuccessCallback(successCallback, DeferredExecutors.BACKGROUND_EXECUTOR)

    override fun addFailureCallback(failureCallback: FailureCallback, executor: Executor): Deferred =
        whenComplete(executor) { exception?.let { if (!canceled) failureCallback.onFailure(it) } }

    override fun addFailureCallbackInBackground(failureCallback: FailureCallback): Deferred =
        addFailureCallback(failureCallback, DeferredExecutors.BACKGROUND_EXECUTOR)

    override fun addCanceledCallback(canceledCallback: CanceledCallback, executor: Executor): Deferred =
        whenComplete(executor) { if (isCanceled) canceledCallback.onCanceled() }

    override fun addCompleteCallback(callback: CompleteCallback, executor: Executor): Deferred =
        whenComplete(executor) { callback.onComplete(this) }

    override fun continueWith(continuation: Continuation, executor: Executor): Deferred {
        val next = DeferredImpl()
        whenComplete(executor) {
            try {
                next.setResult(continuation.then(this))
            } catch (e: Exception) {
                next.setException(e)
            }
        }
        return next
    }

    override fun continueWithInBackground(continuation: Continuation): Deferred =
        continueWith(continuation, DeferredExecutors.BACKGROUND_EXECUTOR)
}
