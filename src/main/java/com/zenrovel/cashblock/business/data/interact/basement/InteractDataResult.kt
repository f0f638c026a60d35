package com.zenrovel.cashblock.business.data.interact.basement

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor

/**
 * What an interactor call hands its caller: the contract it asked for, or the call's failure.
 */
sealed class InteractDataResult<out T> {
    class Success<out T>(val contract: T) : InteractDataResult<T>()
    class Failure(val failure: BehaviorExecutor.Failure) : InteractDataResult<Nothing>() {
        /** The server's message for the failure, as shown to the user. */
        val message: String get() = failure.message
    }
}
