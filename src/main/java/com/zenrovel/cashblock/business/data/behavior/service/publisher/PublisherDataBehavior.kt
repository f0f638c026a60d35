package com.zenrovel.cashblock.business.data.behavior.service.publisher

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.publisher.contract.RetrieveInitializer

/**
 * The publisher server calls, grouped as PublisherInteractor uses them.
 */
internal object PublisherDataBehavior {
    class Publisher(behaviorContext: BehaviorContext) {
        val retrieveInitializer = RetrieveInitializer(behaviorContext)
    }
}
