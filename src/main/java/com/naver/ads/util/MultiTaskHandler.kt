package com.naver.ads.util

import java.util.concurrent.atomic.AtomicInteger

/**
 * An abstract class that allows handling multiple tasks and their completion, whether it's successful or not.
 *
 * @param taskCount The number of tasks to be handled.
 */
internal abstract class MultiTaskHandler protected constructor(taskCount: Int) {
    /**
     * An atomic integer to keep track of the remaining tasks.
     */
    private val tasksLeft = AtomicInteger(taskCount)

    /**
     * Call this method when a task has been completed.
     * If all tasks have been completed, the `onAllTasksCompleted()` method will be called.
     */
    fun taskCompleted() {
        // Only the call that takes the count from 1 to 0 reports completion. After a failure the
        // count is -1, so later calls never report it.
        if (tasksLeft.decrementAndGet() == 0) {
            onAllTasksCompleted()
        }
    }

    /**
     * Call this method when a task has failed.
     * The `onCompletedByError()` method will be called with the provided error message
     * if there were tasks still pending.
     *
     * @param errorMessage The error message to be passed to the `onCompletedByError()` method.
     */
    fun taskFailed(errorMessage: String) {
        // Setting the count to -1 makes failure one-shot: only the first failure before completion
        // is reported, and a failure after completion is ignored.
        if (tasksLeft.getAndSet(-1) > 0) {
            onCompletedByError(errorMessage)
        }
    }

    /**
     * This method is called when all tasks have been successfully completed.
     */
    protected abstract fun onAllTasksCompleted()

    /**
     * This method is called when a task has failed and sends an error message.
     *
     * @param error The error message describing the failure.
     */
    protected abstract fun onCompletedByError(error: String)
}
