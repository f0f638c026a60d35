package com.zenrovel.cashblock.business.data.behavior.service.app.response.settings

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": { "<key>": "<value>", ... } }: the app's settings, one value a key.
 */
internal class ResSettings : BehaviorFactory() {
    var result: Map<String, String> = emptyMap()
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        result = info.keys().asSequence().associateWith { info.optString(it, "") }
    }
}
