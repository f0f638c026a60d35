/*
 * Groups contact-reward, notice and popup operations into three independent wrappers, each built
 * on the shared interact contract from a context and block config. Each wrapper lazily creates its
 * matching data behavior from the inherited behaviorContext. Each method forwards its arguments
 * unchanged to one behavior function and passes the result, along with the caller's callback, to
 * sendResponse. The wrappers share no state with one another, so any one of them can be created
 * and used on its own.
 */
package com.zenrovel.cashblock.business.data.interact.service.support

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRequireMessage
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.behavior.service.support.SupportDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.support.entity.EntityNotice
import com.zenrovel.cashblock.domain.model.support.entity.EntityNoticeList
import com.zenrovel.cashblock.domain.model.support.entity.EntityPopups
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

object SupportInteractor {

    internal class Contact(context: Context, config: IBlockConfig) : InteractDataContract(context, config) {

        private val behavior: SupportDataBehavior.Contact by lazy { SupportDataBehavior.Contact(behaviorContext) }

        /**
         * Only advertiseId and deviceAdid are required, and every other field defaults to null.
         * All ten values are passed positionally in declaration order, so reordering parameters
         * here or in the behavior would silently misassign the same-typed strings.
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
            callback: (InteractDataResult<Unit>) -> Unit,
        ) {
            behavior.postContactReward.invoke(
                contactId, advertiseId, title, contents, state, resultMsgType, deviceId, deviceAdid, phone, userName
            ) { result -> this.sendResponse(result, callback) }
        }

        /**
         * Although named for reward info, this calls the behavior's contact require message
         * lookup, and the callback receives that response's ResultInfo.
         */
        fun retrieveContactRewardInfo(advertiseId: String, callback: (InteractDataResult<ResContactRequireMessage.ResultInfo>) -> Unit) {
            behavior.retrieveContactRequireMessage.invoke(advertiseId) { result -> this.sendResponse(result, callback) }
        }

        fun retrieveContactRewardList(callback: (InteractDataResult<List<RewardContactRewardData>>) -> Unit) {
            behavior.retrieveContactRewardList.invoke { result -> this.sendResponse(result, callback) }
        }

    }

    internal class Notice(context: Context, config: IBlockConfig) : InteractDataContract(context, config) {

        private val behavior: SupportDataBehavior.Notice by lazy { SupportDataBehavior.Notice(behaviorContext) }

        fun retrieveNotice(noticeId: String, response: (InteractDataResult<EntityNotice>) -> Unit) {
            behavior.retrieveNotice.invoke(noticeId) { result -> this.sendResponse(result, response) }
        }

        /**
         * By default this requests offset 0 with a limit of 50. Both values go to the behavior
         * unchecked, so negative or zero values are not rejected here.
         */
        fun retrieveNoticeList(offset: Int = 0, limit: Int = 50, response: (InteractDataResult<EntityNoticeList>) -> Unit) {
            behavior.retrieveNoticeList.invoke(offset, limit) { result -> this.sendResponse(result, response) }
        }

    }

    internal class Popups(context: Context, config: IBlockConfig) : InteractDataContract(context, config) {

        private val behavior: SupportDataBehavior.Popups by lazy { SupportDataBehavior.Popups(behaviorContext) }

        fun retrievePopups(response: (InteractDataResult<EntityPopups>) -> Unit) {
            behavior.retrievePopups.invoke { result -> this.sendResponse(result, response) }
        }

    }

}
