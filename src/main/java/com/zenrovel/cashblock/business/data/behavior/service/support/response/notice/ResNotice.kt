package com.zenrovel.cashblock.business.data.behavior.service.support.response.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.EntityNotice
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * { "result": { "noticeID", "subject", "body", "noticeDateTime" (ISO-8601) } }; a body without a
 * result is a notice with no fields.
 */
internal class ResNotice : BehaviorFactory() {
    var result: EntityNotice = NoticeData("", "", "", null)
        private set

    override fun mapper(responseValue: String) {
        JSONObject(responseValue).optJSONObject("result")?.let { result = notice(it) }
    }

    companion object {
        fun notice(json: JSONObject): NoticeData = NoticeData(
            json.toStringValue("noticeID"),
            json.toStringValue("subject"),
            json.toStringValue("body"),
            json.toStringValue("noticeDateTime").takeIf { it.isNotEmpty() }?.let { runCatching { DateTime.parse(it) }.getOrNull() },
        )
    }
}
