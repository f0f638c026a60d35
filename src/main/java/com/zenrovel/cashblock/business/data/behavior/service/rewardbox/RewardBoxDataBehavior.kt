package com.zenrovel.cashblock.business.data.behavior.service.rewardbox

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.PostOpen
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.RetrieveBox
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.RetrieveBoxList

/**
 * The reward box server calls, grouped as RewardBoxInteractor uses them.
 */
internal object RewardBoxDataBehavior {
    class RewardBox(behaviorContext: BehaviorContext) {
        val postOpen = PostOpen(behaviorContext)
        val retrieveBox = RetrieveBox(behaviorContext)
        val retrieveBoxList = RetrieveBoxList(behaviorContext)
    }
}
