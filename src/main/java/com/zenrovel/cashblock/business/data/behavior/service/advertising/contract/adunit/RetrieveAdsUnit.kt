/*
 * Looks up the ad unit for a placement by sending a GET to advertising/appADUnit through a
 * BehaviorExecutor built from the shared BehaviorContext. The caller's callback receives either
 * the executor's failure or the result field of the decoded ResAdsUnit, each wrapped in a
 * BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.adunit

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.adunit.ResAdsUnit
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveAdsUnit(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        placementId: String,
        response: (BehaviorResult<String?>) -> Unit,
    ) {
        // The app id goes to the executor and is also sent as the appID query value, and both are
        // read from the same context. Unlike the other advertising contracts here, this call uses
        // the basic token type, not the bearer token.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "advertising/appADUnit",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "placementID" to placementId,
            ),
            clazz = ResAdsUnit::class.java,
            response = object : BehaviorExecutor.IResponse<ResAdsUnit> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResAdsUnit) {
                    // The callback type is nullable, so a successful lookup can still deliver a
                    // null ad unit.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
