/*
 * Groups advertising interactors, each of which binds a block's context and config, through
 * InteractDataContract, to the matching AdvertisingBehavior. Every public method forwards its
 * arguments to one behavior function and hands that function's result to sendResponse together
 * with the caller's lambda. The behavior object is built lazily from behaviorContext, so
 * constructing an interactor makes no behavior until the first request. Ofw also prepends
 * behaviorBlockServiceId to most calls and passes an explicit service type to its contract.
 */
package com.zenrovel.cashblock.business.data.interact.service.advertising

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwList
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwMain
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwTabs
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.AdvertisingBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractServiceType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.advertising.entity.BannerDirectRewardData

/**
 * Holds only nested classes and keeps no state of its own, so instances of different nested
 * classes share nothing here.
 */
internal object AdvertisingInteractor {
    class Banner(
        blockContext: Context,
        blockConfig: IBlockConfig,
    ) : InteractDataContract(blockContext, blockConfig) {
        /**
         * The lazy delegate reads behaviorContext on first access, after the contract's
         * constructor has run; Kotlin's default lazy mode is synchronized, so concurrent first
         * calls still create one behavior.
         */
        private val behavior by lazy { AdvertisingBehavior.Banner(behaviorContext) }

        /**
         * The caller's lambda never gets the behavior's result directly; it is always passed
         * through sendResponse along with the result.
         */
        fun retrieveDirectReward(response: (result: InteractDataResult<BannerDirectRewardData>) -> Unit) {
            behavior.retrieveDirectReward.invoke { result ->
                sendResponse(result, response)
            }
        }

        fun postDirectReward(response: (result: InteractDataResult<Unit>) -> Unit) {
            behavior.postDirectReward.invoke { result ->
                sendResponse(result, response)
            }
        }
    }

    class ADUnit(
        blockContext: Context,
        blockConfig: IBlockConfig,
    ) : InteractDataContract(blockContext, blockConfig) {
        private val behavior by lazy { AdvertisingBehavior.AdUnit(behaviorContext) }

        /**
         * placementId is forwarded unchanged, and the result arrives typed as String.
         */
        fun retrieveADUnit(placementId: String, response: (result: InteractDataResult<String>) -> Unit) {
            behavior.retrieveAdsUnit.invoke(placementId) { result ->
                sendResponse(result, response)
            }
        }
    }

    class RewardCPC(
        blockContext: Context,
        blockConfig: IBlockConfig,
    ) : InteractDataContract(blockContext, blockConfig) {
        private val behavior by lazy { AdvertisingBehavior.RewardCPC(behaviorContext) }
        /**
         * Results of this class are typed Any, so callers must check or cast what sendResponse
         * delivers.
         */
        fun retrieveRewardCampaign(deviceAdid: String, response: (result: InteractDataResult<Any>) -> Unit) {
            behavior.retrieveCampaign.invoke(deviceAdid) { result ->
                sendResponse(result, response)
            }
        }

        /**
         * deviceAdid comes first and cpcId second, in the same order the behavior's invoke
         * receives them.
         */
        fun postRewardParticipate(deviceAdid: String, cpcId: String, response: (result: InteractDataResult<Any>) -> Unit) {
            behavior.postParticipate.invoke(deviceAdid, cpcId) { result ->
                sendResponse(result, response)
            }
        }

        fun putRewardComplete(clickId: String, response: (result: InteractDataResult<Any>) -> Unit) {
            behavior.putComplete.invoke(clickId) { result ->
                sendResponse(result, response)
            }
        }
    }

    /**
     * Unlike the other classes, this one passes a service type to the contract, defaulting to
     * OFFERWALL while still letting callers supply another.
     */
    class Ofw(
        context: Context,
        config: IBlockConfig,
        serviceType: InteractServiceType = InteractServiceType.OFFERWALL,
    ) : InteractDataContract(context, config, serviceType) {
        private val behavior by lazy { AdvertisingBehavior.Ofw(behaviorContext) }

        fun retrieveMain(response: (result: InteractDataResult<ResOfwMain.ResultInfo>) -> Unit) {
            // behaviorBlockServiceId comes from the contract and leads the arguments here and in
            // the available-reward, list, impression, click and conversion calls. It is not passed
            // to tabs or close.
            behavior.retrieveMain.invoke(behaviorBlockServiceId) { result ->
                sendResponse(result, response)
            }
        }

        fun retrieveAvailableReward(deviceAdid: String, response: (result: InteractDataResult<Boolean>) -> Unit) {
            behavior.retrieveAvailableReward.invoke(behaviorBlockServiceId, deviceAdid) { result ->
                sendResponse(result, response)
            }
        }

        fun retrieveTabs(response: (result: InteractDataResult<ResOfwTabs.ResultInfo>) -> Unit) {
            behavior.retrieveTabs.invoke { result ->
                sendResponse(result, response)
            }
        }

        /**
         * With no tabId, null is forwarded as is; how a null tab is handled is left to the
         * behavior.
         */
        fun retrieveList(tabId: String? = null, response: (result: InteractDataResult<ResOfwList.ResultInfo>) -> Unit) {
            behavior.retrieveList.invoke(behaviorBlockServiceId, tabId) { result ->
                sendResponse(result, response)
            }
        }


        fun postImpression(advertiseId: String, response: (result: InteractDataResult<String>) -> Unit) {
            behavior.postImpression.invoke(behaviorBlockServiceId, advertiseId) { result ->
                sendResponse(result, response)
            }
        }


        fun postClose(advertiseId: String, response: (result: InteractDataResult<Unit>) -> Unit) {
            // Only advertiseId is sent, without the block service id that postImpression includes.
            behavior.postClose.invoke(advertiseId) { result ->
                sendResponse(result, response)
            }
        }


        fun postClick(
            deviceAdid: String,
            advertiseId: String,
            impressionId: String,
            deviceId: String? = null,
            deviceModel: String? = null,
            deviceNetwork: String? = null,
            deviceOS: String? = null,
            deviceCarrier: String? = null,
            response: (result: InteractDataResult<String>) -> Unit,
        ) {
            // Arguments are positional, so this order must match postClick's parameter order. The
            // five optional device fields default to null and are forwarded even when unset.
            behavior.postClick.invoke(behaviorBlockServiceId, deviceAdid, advertiseId, impressionId, deviceId, deviceModel,
                deviceNetwork, deviceOS, deviceCarrier) { result ->
                sendResponse(result, response)
            }
        }


        fun postConversion(
            deviceAdid: String,
            advertiseId: String,
            clickId: String,
            deviceId: String? = null,
            deviceNetwork: String? = null,
            response: (result: InteractDataResult<Unit>) -> Unit,
        ) {
            // Also positional: swapping advertiseId and clickId, which are both Strings, would
            // still compile but send the wrong values.
            behavior.postConversion.invoke(behaviorBlockServiceId, deviceAdid, advertiseId, clickId, deviceId, deviceNetwork) { result ->
                sendResponse(result, response)
            }
        }
    }
}
