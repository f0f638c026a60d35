package com.zenrovel.cashblock.business.data.behavior.service.support.response.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.EntityNoticeList
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": [ notice, ... ] } with each notice as ResNotice reads it.
 */
internal class ResNoticeList : BehaviorFactory() {
    var result: EntityNoticeList = emptyList()
        private set

    override fun mapper(responseValue: String) {
        val list = mutableListOf<NoticeData>()
        JSONObject(responseValue).optJSONArray("result")?.until { list.add(ResNotice.notice(it)) }
        result = list
    }
}
