package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwAdvertiseData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwSectionData
import org.json.JSONObject

/**
 * { "result": { "sections": [ { "sectionID", "title", "advertises": [ { "advertiseID", "title",
 * "reward", "description" } ] } ] } }
 */
internal class ResOfwList : BehaviorFactory() {
    class ResultInfo(val sections: List<OfwSectionData>)

    var result: ResultInfo? = null
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        val sections = mutableListOf<OfwSectionData>()
        info.optJSONArray("sections")?.let { array ->
            for (i in 0 until array.length()) {
                val section = array.optJSONObject(i) ?: continue
                val advertises = mutableListOf<OfwAdvertiseData>()
                section.optJSONArray("advertises")?.let { list ->
                    for (j in 0 until list.length()) {
                        val ad = list.optJSONObject(j) ?: continue
                        advertises.add(OfwAdvertiseData(ad.optString("advertiseID", ""), ad.optString("title", ""), ad.optInt("reward", 0),
                            ad.optString("description", "")))
                    }
                }
                sections.add(OfwSectionData(section.optString("sectionID", ""), section.optString("title", ""), advertises))
            }
        }
        result = ResultInfo(sections)
    }
}
