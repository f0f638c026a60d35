package com.naver.ads.deferred

import java.util.concurrent.Executor

/**
 * A Deferred represents the result of an asynchronous operation. A Deferred can have a success callback, a failure callback, and
 * a canceled callback associated with it, which is executed once the operation has finished.
 */
interface Deferred {
    /**
     * Returns whether this Deferred has completed successfully.
     *
     * @return `true` if this Deferred succeeded, `false` otherwise.
     */
    val isSuccessful: Boolean

    /**
     * Returns whether this Deferred has been canceled.
     *
     * @return `true` if this Deferred is cancelled, `false` otherwise.
     */
    val isCanceled: Boolean

    /**
     * Returns whether this Deferred has completed.
     *
     * @return `true` if this Deferred is completed, `false` otherwise.
     */
    val isComplete: Boolean

    /**
     * Returns the result of the Deferred, if it has already completed with a result.
     *
     * @return The result of this Deferred, or `null` if there is none.
     */
    val result: Any?

    /**
     * Returns the error for this Deferred, if it has already failed.
     *
     * @return The `Exception` for this Deferred, or `null` if there is none.
     */
    val exception: Exception?

    /**
     * Handles completion by setting a success callback to be called when the Deferred is completed.
     *
     * @param successCallback A [SuccessCallback] that will be called when the Deferred completed with a
     * result.
     * @param executor        An [Executor] on which the success callback will be executed.
     */
    fun addSuccessCallback(
        successCallback: SuccessCallback,
        executor: Executor
    ): Deferred

    /**
     * Handles completion by setting a success callback to be called when the Deferred is completed.
     * The callback is executed in the background.
     *
     * @param successCallback A [SuccessCallback] that will be called when the Deferred completed with a
     * result.
     */
    fun addSuccessCallbackInBackground(
        successCallback: SuccessCallback
    ): Deferred

    /**
     * Handles failure by setting a failure callback to be called when the Deferred failed
     * with an error.
     *
     * @param failureCallback A [FailureCallback] that will be called if the Deferred failed with an
     * error.
     * @param executor        An [Executor] on which the failure callback will be executed.
     */
    fun addFailureCallback(
        failureCallback: FailureCallback,
        executor: Executor
    ): Deferred

    /**
     * Handles failure by setting a failure callback to be called when the Deferred was failed
     * with an error. The callback is executed in the background.
     *
     * @param failureCallback A [FailureCallback] that will be called if the Deferred failed with an
     * error.
     */
    fun addFailureCallbackInBackground(
        failureCallback: FailureCallback
    ): Deferred

    /**
     * Handles cancellation by setting a callback to be called when the Deferred was canceled.
     *
     * @param canceledCallback A [CanceledCallback] that will be called if the Deferred was canceled.
     * @param executor         An [Executor] on which the canceled callback will be executed.
     */
    fun addCanceledCallback(
        canceledCallback: CanceledCallback,
        executor: Executor
    ): Deferred

    /**
     * Handles completion by adding a [CompleteCallback] to be called when the Deferred has succeeded
     * or failed with an error.
     *
     * @param callback A [CompleteCallback] that will be called if this Deferred is successful or failed with an
     * error.
     * @param executor An [Executor] on which the callback will be executed.
     */
    fun addCompleteCallback(
        callback: CompleteCallback,
        executor: Executor = DeferredExecutors.UI_THREAD_EXECUTOR
    ): Deferred

    /**
     * Handles completion by adding a [Continuation] to be called when the Deferred is completed.
     *
     * @param continuation A [Continuation] that will be called once this Deferred is completed.
     * @param executor     An [Executor] on which the continuation will be called.
     * @return A Deferred that is resolved after the given continuation has been executed.
     */
    fun continueWith(
        continuation: Continuation,
        executor: Executor
    ): Deferred

    /**
     * Handles completion by adding a [Continuation] to be called when the Deferred is completed.
     * The Continuation will be executed on a background thread.
     *
     * @param continuation A [Continuation] that will be called once this Deferred is completed.
     * @return A Deferred that is resolved after the given continuation has been executed.
     */
    fun continueWithInBackground(
        continuation: Continuation
    ): Deferred
}
