/*
 * Wraps three reward box calls, opening a box for a user, fetching one box and fetching a list of
 * boxes, around a single lazily built RewardBoxDataBehavior.RewardBox. Each public method forwards
 * its arguments and a dedicated inner handler to the behavior. The handler keeps the caller's
 * lambda; when the behavior invokes it with a BehaviorResult, it passes both to the inherited
 * sendResponse. All three requests share the one behavior instance, and this class enforces no
 * order between them.
 */
package com.zenrovel.cashblock.business.data.interact.service.rewardbox

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.RewardBoxDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxList
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxOpen
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxView
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

internal object RewardBoxInteractor {
    class RewardBox(private val context: Context, val blockConfigInfo: IBlockConfig) : InteractDataContract(context, blockConfigInfo) {

        /**
         * Shared by postOpen, retrieveBox and retrieveBoxList, and created on the first of these
         * calls from the inherited behaviorContext.
         */
        private val behavior: RewardBoxDataBehavior.RewardBox by lazy {
            RewardBoxDataBehavior.RewardBox(behaviorContext = behaviorContext)
        }

        // region [Open]
        fun postOpen(
            userId: String,
            boxId: String,
            response: (InteractDataResult<ResRewardBoxOpen.Result>) -> Unit
        ) {
            behavior.postOpen(
                userId,
                boxId,
                RewardBoxPostOpenResponseHandler(response = response)
            )
        }

        /**
         * A new handler object is made for each postOpen call, so overlapping opens each keep
         * their own response lambda.
         */
        private inner class RewardBoxPostOpenResponseHandler(private val response: (InteractDataResult<ResRewardBoxOpen.Result>) -> Unit) : (BehaviorResult<ResRewardBoxOpen.Result?>) -> Unit {
            override fun invoke(result: BehaviorResult<ResRewardBoxOpen.Result?>) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion

        // region [Box]
        fun retrieveBox(
            boxId: String,
            response: (InteractDataResult<ResRewardBoxView.Result>) -> Unit
        ) {
            behavior.retrieveBox(
                boxId,
                RewardBoxResponseHandler(response = response)
            )
        }

        /**
         * Mirrors the open handler, but carries the ResRewardBoxView.Result type for a single-box
         * lookup.
         */
        private inner class RewardBoxResponseHandler(private val response: (InteractDataResult<ResRewardBoxView.Result>) -> Unit) : (BehaviorResult<ResRewardBoxView.Result?>) -> Unit {
            override fun invoke(result: BehaviorResult<ResRewardBoxView.Result?>) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion

        // region [Box List]
        fun retrieveBoxList(
            boxList: List<String>? = null,
            response: (InteractDataResult<ResRewardBoxList.Result>) -> Unit
        ) {
            // A null boxList, which is the default, is handed to the behavior unchanged; this
            // class neither filters nor checks the list.
            behavior.retrieveBoxList(
                boxList,
                RewardBoxListResponseHandler(response = response)
            )
        }

        /**
         * Kept as an inner class so invoke can call the outer sendResponse; the behavior's result
         * type is nullable while the caller's is not.
         */
        private inner class RewardBoxListResponseHandler(
            private val response: (InteractDataResult<ResRewardBoxList.Result>) -> Unit
        ) : (BehaviorResult<ResRewardBoxList.Result?>) -> Unit {
            override fun invoke(result: BehaviorResult<ResRewardBoxList.Result?>) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion
    }
}
