package com.callalin.platform.ui.push.model

import android.os.Parcelable
import com.google.gson.JsonObject
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import kotlinx.parcelize.Parcelize

/**
 * One action button of a push notification (at most three are shown): its label and what a tap
 * does ([NUINotificationActionInfo]).
 */
@Parcelize
internal data class NUINotificationButtonInfo(
    val title: String = "",
    val actionInfo: NUINotificationActionInfo = NUINotificationActionInfo(NUINotificationActionInfo.Action.NotDefined)
) : Parcelable {
    companion object {
        /** A button of the push's "buttons" JSON array: {"title", "action", "actionType", "urls"}. */
        fun from(jsonObject: JsonObject): NUINotificationButtonInfo = NUINotificationButtonInfo(
            title = with(NXPJsonUtil) { jsonObject.getStringFromJsonObject("title") },
            actionInfo = NUINotificationActionInfo.from(jsonObject)
        )
    }
}
