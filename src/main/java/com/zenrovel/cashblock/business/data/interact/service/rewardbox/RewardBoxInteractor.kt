package com.zenrovel.cashblock.business.data.interact.service.rewardbox

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.RewardBoxDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

internal object RewardBoxInteractor {
    class RewardBox(private val context: Context, val blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * One lazily built behavior per instance, shared by the open, box and box-list requests
         * below.
         */
        private val behavior: RewardBoxDataBehavior.RewardBox by lazy {
            RewardBoxDataBehavior.RewardBox(behaviorContext = behaviorContext)
        }

        // region [Open]
        fun postOpen(
            userId: String,
            boxId: String,
            response: (BehaviorResult) -> Unit
        ) {
            // userId and boxId are both Strings passed by position. Swapping them compiles
            // silently, so order must follow postOpen's parameters.
            behavior.postOpen(
                userId,
                boxId,
                RewardBoxPostOpenResponseHandler(response = response)
            )
        }

        /**
         * A new handler is made per call and only wraps the caller's callback. It is inner so it
         * can use the enclosing sendResponse.
         */
        private inner class RewardBoxPostOpenResponseHandler(private val response: (BehaviorResult) -> Unit) : (BehaviorResult) -> Unit {
            override fun invoke(result: BehaviorResult) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion

        // region [Box]
        fun retrieveBox(
            boxId: String,
            response: (BehaviorResult) -> Unit
        ) {
            behavior.retrieveBox(
                boxId,
                RewardBoxResponseHandler(response = response)
            )
        }

        private inner class RewardBoxResponseHandler(private val response: (BehaviorResult) -> Unit) : (BehaviorResult) -> Unit {
            override fun invoke(result: BehaviorResult) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion

        // region [Box List]
        fun retrieveBoxList(
            boxList: List<String>? = null,
            response: (BehaviorResult) -> Unit
        ) {
            // boxList defaults to null and is forwarded as-is. Null and an empty list are not told
            // apart here.
            behavior.retrieveBoxList(
                boxList,
                RewardBoxListResponseHandler(response = response)
            )
        }

        /**
         * Same routing as the other handlers: every result goes through sendResponse unchanged.
         */
        private inner class RewardBoxListResponseHandler(
            private val response: (BehaviorResult) -> Unit
        ) : (BehaviorResult) -> Unit {
            override fun invoke(result: BehaviorResult) {
                sendResponse(result = result, response = response)
            }
        }
        // endregion
    }
}
