/*
 * Requests a page of reward content and reports a completed reward, both through one lazily
 * created RewardContentDataBehavior.RewardContent. Each method forwards its values in order,
 * together with a per-call inner handler. When the behavior answers, the handler passes the
 * BehaviorResult and the caller's lambda to the inherited sendResponse. The list request yields a
 * List of ResRewardContentList.Content and the completion request yields an Int; each arrives
 * nullable from the behavior but is typed non-null in the InteractDataResult the caller receives.
 */
package com.zenrovel.cashblock.business.data.interact.service.rewardcontent

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.RewardContentDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response.ResRewardContentList
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

internal object RewardContentInteractor {
    class RewardContent(private val context: Context, val blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Not built until the first request, then reused by both methods.
         */
        private val behavior: RewardContentDataBehavior.RewardContent by lazy {
            RewardContentDataBehavior.RewardContent(behaviorContext = behaviorContext)
        }

        // region [Content List]
        fun requestContentList(
            userId: String,
            deviceAdId: String,
            lastId: String,
            limit: Int,
            rewardContentType: String,
            response: (InteractDataResult<List<ResRewardContentList.Content>>) -> Unit
        ) {
            // Here lastId is non-null, unlike the nullable lastID in the news call, so callers
            // must always supply a value; limit is passed on without any range check.
            behavior.requestContentList(
                userId,
                deviceAdId,
                lastId,
                limit,
                rewardContentType,
                RewardContentListResponseHandler(response = response)
            )
        }

        private inner class RewardContentListResponseHandler(
            private val response: (InteractDataResult<List<ResRewardContentList.Content>>) -> Unit
        ) : (BehaviorResult<List<ResRewardContentList.Content>?>) -> Unit {
            override fun invoke(result: BehaviorResult<List<ResRewardContentList.Content>?>) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion

        // region [Reward Completed]
        fun requestRewardCompleted(
            userId: String,
            rewardContentId: String,
            response: (InteractDataResult<Int>) -> Unit
        ) {
            behavior.requestRewardCompleted(
                userId,
                rewardContentId,
                RewardContentCompletedResponseHandler(response = response)
            )
        }

        /**
         * Carries the caller's lambda for one requestRewardCompleted call until the behavior
         * invokes it with its Int result.
         */
        private inner class RewardContentCompletedResponseHandler(
            private val response: (InteractDataResult<Int>) -> Unit
        ) : (BehaviorResult<Int?>) -> Unit {
            override fun invoke(result: BehaviorResult<Int?>) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion
    }
}
