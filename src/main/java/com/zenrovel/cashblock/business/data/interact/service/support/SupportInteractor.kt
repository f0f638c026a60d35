package com.zenrovel.cashblock.business.data.interact.service.support

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.SupportDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

object SupportInteractor {

    internal class Contact(blockContext: Context, blockConfig: IBlockConfig) : InteractDataContract(blockContext, blockConfig) {

        /**
         * Created lazily from behaviorContext on first call, as in Notice and Popups.
         */
        private val behavior: SupportDataBehavior.Contact by lazy { SupportDataBehavior.Contact(behaviorContext) }

        /**
         * Only advertiseId and deviceAdid are required; every other field defaults to null.
         */
        fun postContactReward(
            contactId: String? = null,
            advertiseId: String,
            title: String? = null,
            contents: String? = null,
            state: Int? = null,
            resultMsgType: Int? = null,
            deviceId: String? = null,
            deviceAdid: String,
            phone: String? = null,
            userName: String? = null,
            response: (BehaviorResult) -> Unit,
        ) {
            // Arguments are positional, so this order must match the behavior's parameter order.
            // Most are nullable Strings, so a swap would still compile but send values under the
            // wrong fields.
            behavior.postContactReward.invoke(
                contactId, advertiseId, title, contents, state, resultMsgType, deviceId, deviceAdid, phone, userName
            ) { result -> this.sendResponse(result, response) }
        }

        fun retrieveContactRewardInfo(advertiseId: String, response: (BehaviorResult) -> Unit) {
            // Served by the behavior's retrieveContactRequireMessage call.
            behavior.retrieveContactRequireMessage.invoke(advertiseId) { result -> this.sendResponse(result, response) }
        }

        fun retrieveContactRewardList(response: (BehaviorResult) -> Unit) {
            behavior.retrieveContactRewardList.invoke { result -> this.sendResponse(result, response) }
        }

    }

    internal class Notice(blockContext: Context, blockConfig: IBlockConfig) : InteractDataContract(blockContext, blockConfig) {

        private val behavior: SupportDataBehavior.Notice by lazy { SupportDataBehavior.Notice(behaviorContext) }

        fun retrieveNotice(noticeId: String, response: (BehaviorResult) -> Unit) {
            behavior.retrieveNotice.invoke(noticeId) { result -> this.sendResponse(result, response) }
        }

        /**
         * The defaults fetch the first 50 notices; the next page is offset 50, limit 50.
         */
        fun retrieveNoticeList(offset: Int = 0, limit: Int = 50, response: (BehaviorResult) -> Unit) {
            behavior.retrieveNoticeList.invoke(offset, limit) { result -> this.sendResponse(result, response) }
        }

    }

    internal class Popups(blockContext: Context, blockConfig: IBlockConfig) : InteractDataContract(blockContext, blockConfig) {

        private val behavior: SupportDataBehavior.Popups by lazy { SupportDataBehavior.Popups(behaviorContext) }

        fun retrievePopups(response: (BehaviorResult) -> Unit) {
            behavior.retrievePopups.invoke { result -> this.sendResponse(result, response) }
        }

    }

}
