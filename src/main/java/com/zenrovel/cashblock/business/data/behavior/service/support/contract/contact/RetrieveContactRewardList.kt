package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRewardList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

/**
 * Lists the reward inquiries the user has sent.
 */
internal class RetrieveContactRewardList(private val behaviorContext: BehaviorContext) {
    operator fun invoke(response: (BehaviorResult<List<RewardContactRewardData>?>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "support/contact/rewards",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            clazz = ResContactRewardList::class.java,
            response = object : BehaviorExecutor.IResponse<ResContactRewardList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
                override fun onSuccess(success: ResContactRewardList) = response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
