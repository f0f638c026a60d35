package com.zenrovel.cashblock.business.data.behavior.service.advertising

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.adunit.RetrieveAdsUnit
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner.PostDirectReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner.RetrieveDirectReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostClick
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostClose
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostConversion
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostImpression
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveAvailableReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveList
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveMain
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveTabs
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.PostParticipate
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.PutComplete
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.RetrieveCampaign

/**
 * The advertising server calls, grouped as the interactors use them.
 */
internal object AdvertisingBehavior {
    class Banner(behaviorContext: BehaviorContext) {
        val retrieveDirectReward = RetrieveDirectReward(behaviorContext)
        val postDirectReward = PostDirectReward(behaviorContext)
    }

    class AdUnit(behaviorContext: BehaviorContext) {
        val retrieveAdsUnit = RetrieveAdsUnit(behaviorContext)
    }

    class RewardCPC(behaviorContext: BehaviorContext) {
        val retrieveCampaign = RetrieveCampaign(behaviorContext)
        val postParticipate = PostParticipate(behaviorContext)
        val putComplete = PutComplete(behaviorContext)
    }

    class Ofw(behaviorContext: BehaviorContext) {
        val retrieveMain = RetrieveMain(behaviorContext)
        val retrieveAvailableReward = RetrieveAvailableReward(behaviorContext)
        val retrieveTabs = RetrieveTabs(behaviorContext)
        val retrieveList = RetrieveList(behaviorContext)
        val postImpression = PostImpression(behaviorContext)
        val postClose = PostClose(behaviorContext)
        val postClick = PostClick(behaviorContext)
        val postConversion = PostConversion(behaviorContext)
    }
}
