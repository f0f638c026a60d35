package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": "<impression id>" }; the id ties later calls to this impression.
 */
internal class ResOfwImpression : BehaviorFactory() {
    var result: String? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optString("result", "").ifEmpty { null }
    }
}
