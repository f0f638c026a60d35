package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData
import org.json.JSONObject

/**
 * { "result": [ { "tabID", "name" } ] }; a tab without an id is dropped.
 */
internal class ResOfwTabs : BehaviorFactory() {
    class ResultInfo(tabs: List<OfwTabData>) : ArrayList<OfwTabData>(tabs)

    var result: ResultInfo? = null
        private set

    override fun mapper(responseValue: String) {
        val array = JSONObject(responseValue).optJSONArray("result") ?: return
        val tabs = mutableListOf<OfwTabData>()
        for (i in 0 until array.length()) {
            val tab = array.optJSONObject(i) ?: continue
            val tabId = tab.optString("tabID", "")
            if (tabId.isNotEmpty()) tabs.add(OfwTabData(tabId, tab.optString("name", "")))
        }
        result = ResultInfo(tabs)
    }
}
