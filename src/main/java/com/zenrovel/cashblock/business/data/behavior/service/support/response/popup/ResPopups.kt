package com.zenrovel.cashblock.business.data.behavior.service.support.response.popup

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.EntityPopups
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * { "result": [ { "popupID", "title", "imageURL", "linkURL" } ] }
 */
internal class ResPopups : BehaviorFactory() {
    var result: EntityPopups = EntityPopups(emptyList())
        private set

    override fun mapper(responseValue: String) {
        val list = mutableListOf<EntityPopups.PopupData>()
        JSONObject(responseValue).optJSONArray("result")?.until {
            list.add(EntityPopups.PopupData(it.toStringValue("popupID"), it.toStringValue("title"), it.toStringValue("imageURL"), it.toStringValue("linkURL")))
        }
        result = EntityPopups(list)
    }
}
