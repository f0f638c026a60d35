/*
 * Fetches mission data for one mission ID from mission/user with a bearer-authenticated GET and
 * hands the outcome to a callback. Each invoke creates and executes its own BehaviorExecutor;
 * success delivers the parsed ResMission result and failure the executor's Failure, both wrapped
 * in BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.mission.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.mission.response.ResMission
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

class RetrieveUser(
    private val behaviorContext: BehaviorContext
) {

    /**
     * As in PostAction, the callback takes Any, so receivers cast to BehaviorResult themselves.
     */
    operator fun invoke(
        missionId: String,
        response: (Any) -> Unit
    ) {

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "mission/user",
            version = "1.1.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("missionID" to missionId),
            clazz = ResMission::class.java,
            response = object : BehaviorExecutor.IResponse<ResMission> {
                override fun onSuccess(success: ResMission) {
                    // postSuccess is used here as well, even though the request is a GET.
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }

}
