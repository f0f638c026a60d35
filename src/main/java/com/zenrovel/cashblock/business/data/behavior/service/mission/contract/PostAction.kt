/*
 * Reports a mission action to the server as a bearer-authenticated POST and passes the outcome to
 * a callback. Each invoke builds one BehaviorExecutor, executes it, and its IResponse wraps either
 * the parsed ResMission result or the executor's Failure in a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.mission.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.mission.response.ResMission
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

class PostAction(
    private val behaviorContext: BehaviorContext
) {
    /**
     * The callback is typed (Any) -> Unit, so callers must cast what they receive back to
     * BehaviorResult themselves.
     */
    operator fun invoke(
        missionId: String,
        actionValue: Int,
        response: (Any) -> Unit
    ) {

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            endpoint = "mission/action",
            version = "1.1.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf("missionID" to missionId, "actionValue" to actionValue),
            clazz = ResMission::class.java,
            response = object : BehaviorExecutor.IResponse<ResMission> {
                override fun onSuccess(success: ResMission) {
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
