package com.zenrovel.cashblock.business.data.interact.basement

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor

/**
 * A view model's view of one request: still running, done with its result, or failed.
 */
sealed class InteractDataViewModelResult<out T> {
    object InProgress : InteractDataViewModelResult<Nothing>()
    class Complete<out T>(val result: T) : InteractDataViewModelResult<T>()
    class Error(val failure: BehaviorExecutor.Failure) : InteractDataViewModelResult<Nothing>()

    companion object {
        fun <T> postInProgress(): InteractDataViewModelResult<T> = InProgress
        fun <T> postComplete(result: T): InteractDataViewModelResult<T> = Complete(result)
        fun <T> postError(result: InteractDataResult.Failure): InteractDataViewModelResult<T> = Error(result.failure)
    }
}
