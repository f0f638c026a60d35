package com.zenrovel.cashblock.business.data.behavior.basement

/**
 * What a behavior call ends with: its result, or the executor's failure.
 */
sealed class BehaviorResult<out T> {
    class Success<out T>(val result: T) : BehaviorResult<T>()
    class Failure(val failure: BehaviorExecutor.Failure) : BehaviorResult<Nothing>()

    companion object {
        fun <T> postSuccess(result: T): BehaviorResult<T> = Success(result)
        fun postFailure(failure: BehaviorExecutor.Failure): BehaviorResult<Nothing> = Failure(failure)
    }
}
