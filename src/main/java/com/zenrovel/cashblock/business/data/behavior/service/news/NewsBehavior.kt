package com.zenrovel.cashblock.business.data.behavior.service.news

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.news.contract.news.RetrieveList

/**
 * The news server calls, grouped as NewsInteractor uses them.
 */
internal object NewsBehavior {
    class News(behaviorContext: BehaviorContext) {
        val retrieveList = RetrieveList(behaviorContext)
    }
}
