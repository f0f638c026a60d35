package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import org.json.JSONObject

/**
 * { "result": "<click link>" }: the offer's landing for this click, which also names the click in
 * its conversion.
 */
internal class ResOfwClick : BehaviorFactory() {
    var result: String? = null
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).optString("result", "").ifEmpty { null }
    }
}
