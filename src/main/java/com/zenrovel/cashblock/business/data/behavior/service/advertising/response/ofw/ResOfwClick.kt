package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": "<click id>" }; the id ties later calls to this click.
 */
internal class ResOfwClick : BehaviorFactory() {
    var result: String? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optString("result", "").ifEmpty { null }
    }
}
