/*
 * Runs a subclass's apply() inside a FutureTask that a queue executes through runnable, then
 * reports the outcome to onResponse or onFailure on the main thread. When the task ends, done()
 * passes the value to complete or the unwrapped exception to handleError. Each of these removes
 * the node from the queue, sets completed and posts the callback to a main-looper Handler.
 */
package com.naver.ads.deferred

import android.os.Handler
import android.os.Looper
import com.naver.ads.util.ExceptionUtils
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class CallableDeferredNode(
    private val queue: DeferredQueue,
    deferredNodeItem: DeferredNodeItem,
) : DeferredNode, Callable<Any?> {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * done() runs on whichever thread finished or cancelled the task, so completion work is posted
     * rather than run in place.
     */
    private val futureTask by lazy {
        object : FutureTask<Any?>(this) {
            override fun done() {
                try {
                    complete(get())
                } catch (e: Exception) {
                    handleError(ExceptionUtils.unwrapException(e, ExecutionException::class.java))
                }
            }
        }
    }

    private val completed: AtomicBoolean = AtomicBoolean(false)

    init {
        deferredNodeItem.cancellationToken?.let {
            // cancel(true) interrupts a running apply(). done() then sees get() throw
            // CancellationException and routes it to handleError.
            it.register { futureTask.cancel(true) }
        }
    }

    @Throws(IOException::class)
    abstract fun apply(): Any?

    override val runnable: Runnable
        get() = futureTask

    override val isCompleted: Boolean
        get() = completed.get()

    @Throws(IOException::class)
    override fun call(): Any? {
        return apply()
    }

    /**
     * Blocks until the task ends. The node is removed here as well as in complete or handleError,
     * so remove can be called for it more than once.
     */
    fun get(): Any? {
        try {
            return futureTask.get().also {
                queue.remove(this)
            }
        } catch (e: Exception) {
            queue.remove(this)
            throw ExceptionUtils.unwrapException(e, ExecutionException::class.java)
        }
    }

    fun get(timeout: Long, unit: TimeUnit): Any? {
        try {
            return futureTask.get(timeout, unit).also {
                queue.remove(this)
            }
        } catch (e: Exception) {
            queue.remove(this)
            throw ExceptionUtils.unwrapException(e, ExecutionException::class.java)
        }
    }

    override fun handleError(exception: Exception) {
        queue.remove(this)
        completed.set(true)
        // Posting keeps onFailure on the main thread whatever thread ran done().
        handler.post { notifyFailure(this, exception) }
    }

    /**
     * complete the DeferredNode task.
     *
     * @param response the result of the task
     */
    fun complete(response: Any?) {
        queue.remove(this)
        completed.set(true)
        handler.post { notifyResponse(this, response) }
    }

    abstract fun onFailure(exception: Exception)
    abstract fun onResponse(response: Any?)

    companion object {
        @JvmStatic
        private fun notifyFailure(callableDeferredNode: CallableDeferredNode, exception: Exception) {
            callableDeferredNode.onFailure(exception)
        }

        @JvmStatic
        private fun notifyResponse(callableDeferredNode: CallableDeferredNode, response: Any?) {
            callableDeferredNode.onResponse(response)
        }
    }
}
