package com.zenrovel.cashblock.business.data.behavior.basement.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory

/**
 * A call whose body carries nothing the caller reads; result is Unit once the call succeeded.
 */
internal class ResVoid : BehaviorFactory() {
    var result: Unit? = null
        private set

    override fun mapper(responseValue: String) {
        result = Unit
    }
}
