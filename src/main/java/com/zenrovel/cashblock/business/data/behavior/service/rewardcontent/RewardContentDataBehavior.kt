package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract.ReqRewardCompleted
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract.ReqRewardContent

/**
 * The reward content server calls, grouped as RewardContentInteractor uses them.
 */
internal object RewardContentDataBehavior {
    class RewardContent(behaviorContext: BehaviorContext) {
        val requestContentList = ReqRewardContent(behaviorContext)
        val requestRewardCompleted = ReqRewardCompleted(behaviorContext)
    }
}
