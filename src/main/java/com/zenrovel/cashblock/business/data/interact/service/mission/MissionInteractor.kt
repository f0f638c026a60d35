package com.zenrovel.cashblock.business.data.interact.service.mission

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.mission.contract.RetrieveUser
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData

/**
 * The mission server calls (the roulette's attendance), as AttendanceContractor uses them.
 */
object MissionInteractor {

    internal class Mission(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        private val retrieveUser: RetrieveUser by lazy { RetrieveUser(behaviorContext) }

        /**
         * The user's state in the given missions; the ids go as one comma-joined missionID.
         */
        fun retrieveMission(missionIdList: List<String>, resultCallback: (InteractDataResult<MissionData>) -> Unit) {
            retrieveUser.invoke(missionIdList.joinToString(",")) { result ->
                @Suppress("UNCHECKED_CAST")
                this.sendResponse(result as BehaviorResult<MissionData?>, resultCallback)
            }
        }
    }
}
