package com.zenrovel.cashblock.business.data.interact.basement

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorVerifier
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

/**
 * The base of every interactor: builds the behavior context from the block's configuration and
 * turns behavior results into the results its callers read.
 */
abstract class InteractDataContract(
    blockContext: Context,
    private val blockConfig: IBlockConfig,
    private val serviceType: InteractServiceType = InteractServiceType.OFFERWALL,
) {
    protected val behaviorContext: BehaviorContext = BehaviorContext(
        context = blockContext.applicationContext ?: blockContext,
        appId = blockConfig.blockAppId,
        behaviorVerifier = BehaviorVerifier(blockConfig.blockAppSecret, { blockConfig.accessToken }),
    )

    /**
     * The service id of the block this interactor serves.
     */
    protected val behaviorBlockServiceId: String
        get() = when (serviceType) {
            InteractServiceType.OFFERWALL -> blockConfig.offerwallServiceId
            InteractServiceType.ROULETTE -> blockConfig.rouletteServiceId
        }

    /**
     * A success without a result is handed on as a failure, so a caller's Success always carries
     * its contract.
     */
    protected fun <T : Any> sendResponse(result: BehaviorResult<T?>, response: (InteractDataResult<T>) -> Unit) {
        when (result) {
            is BehaviorResult.Success -> {
                val contract = result.result
                if (contract != null) {
                    response(InteractDataResult.Success(contract))
                } else {
                    response(InteractDataResult.Failure(BehaviorExecutor.Failure(200, EMPTY_RESULT, "no result")))
                }
            }
            is BehaviorResult.Failure -> response(InteractDataResult.Failure(result.failure))
        }
    }

    companion object {
        const val EMPTY_RESULT = "empty_result"
    }
}
