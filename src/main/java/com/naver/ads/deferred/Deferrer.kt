package com.naver.ads.deferred

import com.naver.ads.internal.deferred.DeferredImpl
import com.naver.ads.util.Validate
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * Utility methods for working with Deferreds. This class contains static factory methods for creating
 * the Deferreds that complete based off the status of their underlying operations. For example the
 * [call]
 * and [callInBackground] methods can be used to run a typical [Callable] and return a
 * Deferred that will either asynchronously produce a result or an error based on the result of the
 * Callable.
 */
@Suppress("unused")
object Deferrer {

    /**
     * Creates a Deferred that is resolved with a value.
     */
    @JvmStatic
    fun forResult(o: Any?): Deferred {
        val tcs = DeferredImpl()
        tcs.setResult(o)
        return tcs
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    @JvmStatic
    fun await(deferred: Deferred): Any? {
        // await() blocks until the Deferred finishes, so it is rejected on the main thread.
        Validate.checkNotMainThread()

        // An already finished Deferred needs no latch.
        if (deferred.isComplete) {
            return getResult(deferred)
        }

        val deferredWaitListener = AwaitListener()
        // IMMEDIATE_EXECUTOR lets the count-down run on the completing thread instead of waiting
        // on another executor's queue.
        setWaiter(deferred, deferredWaitListener)
        deferredWaitListener.await()
        return getResult(deferred)
    }

    /**
     * Makes a Deferred that will be resolved with a value from a Callable running on
     * a background thread.
     */
    @JvmStatic
    fun callInBackground(callable: Callable<*>): Deferred {
        return call(callable, DeferredExecutors.BACKGROUND_EXECUTOR)
    }

    /**
     * Makes a Deferred that will be resolved with a value from a Callable running on
     * the executor specified.
     *
     * @param callable A Callable that will be called when the Deferred is created.
     * @param executor An executor to run the Callable on.
     */
    @JvmStatic
    fun call(callable: Callable<*>, executor: Executor): Deferred {
        val tcs = DeferredImpl()
        // The callable is submitted immediately, and the Deferred is returned without waiting for
        // it to finish.
        executor.execute { runCallable(tcs, callable) }
        return tcs
    }

    @JvmStatic
    private fun runCallable(tcs: DeferredImpl, callable: Callable<*>) {
        // Any Throwable that is not an Exception, such as an Error, is wrapped so the Deferred
        // still completes and await() callers are released.
        try {
            tcs.setResult(callable.call())
        } catch (e: Exception) {
            tcs.setException(e)
        } catch (e: Throwable) {
            tcs.setException(RuntimeException(e))
        }
    }

    @Throws(ExecutionException::class)
    internal fun getResult(deferred: Deferred): Any? {
        if (deferred.isSuccessful) {
            return deferred.result
        }

        // Cancellation is checked before failure: a cancelled Deferred throws
        // CancellationException, and any other unsuccessful one throws ExecutionException wrapping
        // its exception.
        return if (deferred.isCanceled) {
            throw CancellationException("Deferred is already canceled.")
        } else {
            throw ExecutionException(deferred.exception)
        }
    }

    internal fun setWaiter(deferred: Deferred, deferredWaitListener: AwaitListener) {
        deferred.addSuccessCallback(deferredWaitListener, DeferredExecutors.IMMEDIATE_EXECUTOR)
        deferred.addFailureCallback(deferredWaitListener, DeferredExecutors.IMMEDIATE_EXECUTOR)
        deferred.addCanceledCallback(deferredWaitListener, DeferredExecutors.IMMEDIATE_EXECUTOR)
    }

    /**
     * One latch with count 1 is released by whichever outcome arrives first; further countDown()
     * calls on a latch already at zero change nothing.
     */
    class AwaitListener : SuccessCallback, FailureCallback, CanceledCallback {
        private val latch = CountDownLatch(1)

        @Throws(InterruptedException::class)
        fun await() {
            latch.await()
        }

        override fun onSuccess(result: Any?) {
            latch.countDown()
        }

        override fun onFailure(e: Exception) {
            latch.countDown()
        }

        override fun onCanceled() {
            latch.countDown()
        }
    }
}
