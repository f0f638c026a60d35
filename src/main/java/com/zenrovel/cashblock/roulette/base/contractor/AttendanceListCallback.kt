/*
 * Turns a mission retrieval result into a nullable list: a failure and a success with no state
 * items both yield null, so callers see either null or a non-empty list.
 */
package com.zenrovel.cashblock.roulette.base.contractor

import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData
import com.zenrovel.cashblock.domain.model.mission.entity.MissionStateData

internal class AttendanceListCallback(private val callback: (List<MissionStateData>?) -> Unit) : (InteractDataResult<MissionData>) -> Unit {
    override operator fun invoke(result: InteractDataResult<MissionData>) {
        when (result) {
            is InteractDataResult.Failure -> callback(null)
            is InteractDataResult.Success -> {
                val verified1 = result.contract.stateItems.size > 0
                if (verified1) {
                    callback(result.contract.stateItems)
                } else {
                    callback(null)
                }
            }
        }
    }
}
