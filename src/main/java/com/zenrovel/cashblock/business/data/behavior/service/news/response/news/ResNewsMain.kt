package com.zenrovel.cashblock.business.data.behavior.service.news.response.news

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": { "contents": [ { "id", "title", "linkURL" } ], "lastID" } }: one page of one-line
 * news and the id to ask the next page after.
 */
class ResNewsMain : BehaviorFactory() {
    class News(val id: String, val title: String, val linkUrl: String)
    class Result(val contents: List<News>, val lastId: String)

    var result: Result? = null
        private set

    override fun mapper(responseValue: String) {
        val info = JSONObject(responseValue).optJSONObject("result") ?: return
        val contents = mutableListOf<News>()
        info.optJSONArray("contents")?.until { contents.add(News(it.toStringValue("id"), it.toStringValue("title"), it.toStringValue("linkURL"))) }
        result = Result(contents, info.toStringValue("lastID"))
    }
}
