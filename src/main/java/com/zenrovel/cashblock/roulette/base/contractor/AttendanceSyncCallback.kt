/*
 * Completes AttendanceContractor.sync once missions are retrieved: a failure or a
 * non-participatable result ends the flow by calling the callback, while a participatable result
 * shows the attendance popup through the contractor instead.
 */
package com.zenrovel.cashblock.roulette.base.contractor

import com.zenrovel.cashblock.basement.app.BlockBaseActivity
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData

internal class AttendanceSyncCallback(
    private val callback: () -> Unit,
    private val contractor: AttendanceContractor,
    private val activity: BlockBaseActivity
) : (InteractDataResult<MissionData>) -> Unit {
    override operator fun invoke(result: InteractDataResult<MissionData>) {
        when (result) {
            is InteractDataResult.Failure -> {
                callback()
            }
    
            is InteractDataResult.Success -> {
                val missionData = result.contract
                val verified1 = missionData.participatable
                if (verified1) {
                    // The callback is not invoked on this branch; only showView runs.
                    contractor.showView(ownerActivity = activity, attendanceList = missionData.stateItems)
                } else {
                    callback()
                }
            }
        }
    }
}
