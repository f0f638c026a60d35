package com.zenrovel.cashblock.business.data.behavior.service.mission.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData
import com.zenrovel.cashblock.domain.model.mission.entity.MissionStateData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": { "missionID", "participatable", "states": [ { "sequence", "rewardText", "complete" } ] } }
 */
internal class ResMission : BehaviorFactory() {
    var result: MissionData? = null
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        val states = mutableListOf<MissionStateData>()
        info.optJSONArray("states")?.until {
            states.add(MissionStateData(it.toIntValue("sequence"), it.toStringValue("rewardText"), it.optBoolean("complete", false)))
        }
        result = MissionData(info.toStringValue("missionID"), info.optBoolean("participatable", false), states)
    }
}
