package com.zenrovel.cashblock.business.data.behavior.basement

/**
 * A response class: BehaviorExecutor builds one with its no-argument constructor and hands it the
 * body of a successful call.
 */
abstract class BehaviorFactory {
    abstract fun mapper(responseValue: String)
}
