package com.naver.ads.deferred

/**
 * Called with the result of a Deferred that succeeded.
 */
fun interface SuccessCallback {
    fun onSuccess(result: Any?)
}

/**
 * Called with the error of a Deferred that failed.
 */
fun interface FailureCallback {
    fun onFailure(e: Exception)
}

/**
 * Called when a Deferred was canceled.
 */
fun interface CanceledCallback {
    fun onCanceled()
}

/**
 * Called once a Deferred has completed, whatever its outcome.
 */
fun interface CompleteCallback {
    fun onComplete(deferred: Deferred)
}

/**
 * Turns a completed Deferred into the result of the next one.
 */
fun interface Continuation {
    @Throws(Exception::class)
    fun then(deferred: Deferred): Any?
}

/**
 * Lets work be canceled: the runnables registered run once on cancel, at once if already canceled.
 */
interface CancellationToken {
    fun register(runnable: Runnable): CancellationToken
}

/**
 * Thrown when the result of a failed Deferred is read; its cause is the Deferred's error.
 */
class RuntimeExecutionException(cause: Throwable?) : RuntimeException(cause)
