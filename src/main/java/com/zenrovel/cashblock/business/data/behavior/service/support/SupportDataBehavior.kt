package com.zenrovel.cashblock.business.data.behavior.service.support

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.PostContactReward
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.RetrieveContactRequireMessage
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact.RetrieveContactRewardList
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice.RetrieveNotice
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice.RetrieveNoticeList
import com.zenrovel.cashblock.business.data.behavior.service.support.contract.popup.RetrievePopups

/**
 * The support server calls, grouped as SupportInteractor uses them.
 */
internal object SupportDataBehavior {
    class Contact(behaviorContext: BehaviorContext) {
        val postContactReward = PostContactReward(behaviorContext)
        val retrieveContactRequireMessage = RetrieveContactRequireMessage(behaviorContext)
        val retrieveContactRewardList = RetrieveContactRewardList(behaviorContext)
    }

    class Notice(behaviorContext: BehaviorContext) {
        val retrieveNotice = RetrieveNotice(behaviorContext)
        val retrieveNoticeList = RetrieveNoticeList(behaviorContext)
    }

    class Popups(behaviorContext: BehaviorContext) {
        val retrievePopups = RetrievePopups(behaviorContext)
    }
}
