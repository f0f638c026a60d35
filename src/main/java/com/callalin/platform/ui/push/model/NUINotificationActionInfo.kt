/*
 * Describes what tapping a notification does: an action, a category and the URL to open, built
 * from push payload JSON and passed between components as a Parcelable. from maps the integer
 * action and actionType codes to enums, falling back to NotDefined for unknown codes. It then
 * picks the URL field that matches the action and, for deep and app links, the configured store
 * type. The parcel form writes enum names and the url as strings, and the Creator reads them back
 * in the same order.
 */
package com.callalin.platform.ui.push.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.utils.NXPJsonUtil

internal data class NUINotificationActionInfo @JvmOverloads constructor(
    val action: Action,
    val actionType: ActionType = ActionType.NotDefined,
    val url: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes three strings in a fixed order that createFromParcel must read back identically; enum
     * names are stored rather than their int codes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(action.name)
            writeString(actionType.name)
            writeString(url)
        }
    }

    class Creator : Parcelable.Creator<NUINotificationActionInfo> {
        /**
         * valueOf throws IllegalArgumentException if a stored name matches no constant, and the !!
         * throws if a string was missing.
         */
        override fun createFromParcel(parcel: Parcel): NUINotificationActionInfo = NUINotificationActionInfo(
            action = Action.valueOf(parcel.readString()!!),
            actionType = ActionType.valueOf(parcel.readString()!!),
            url = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<NUINotificationActionInfo?> {
            return arrayOfNulls(size)
        }
    }

    enum class Action(val value: Int) {
        WebLink(0),
        DeepLink(1),
        AppLink(2),
        AppLaunch(3),
        Upstream(4),
        Video(-2),
        NotDefined(-1);

        companion object {
            /**
             * Linear scan over the constants, e.g. of(-2) returns Video, while of(7) finds no
             * match and returns NotDefined.
             */
            fun of(value: Int): Action {
                Action.values().forEach { action ->
                    if (action.value == value) {
                        return action
                    }
                }
                return NotDefined
            }
        }
    }

    enum class ActionType(val type: Int) {
        MAIL(0),
        AUCTION(1),
        SHOP(2),
        NOTI(3),
        COMMUNITY(4),
        CUSTOMER_CENTER(5),
        ETC(6),
        NotDefined(-1);

        companion object {
            fun of(type: Int): ActionType {
                ActionType.values().forEach { actionType ->
                    if (actionType.type == type) {
                        return actionType
                    }
                }

                return NotDefined
            }
        }
    }

    companion object {
        fun from(jsonObject: JsonObject): NUINotificationActionInfo {
            val action = Action.of(with(NXPJsonUtil) { jsonObject.getIntOrElse("action") })

            val jsonUrl = jsonObject.getAsJsonObject("urls")

            // Chooses the URL key by action: Upstream uses upUrl and WebLink uses webUrl, while
            // AppLaunch, Video and NotDefined get an empty string.
            val url = when (action) {
                Action.Upstream   -> with(NXPJsonUtil) { jsonUrl.getStringFromJsonObject("upUrl") }
                Action.DeepLink,
                Action.AppLink    -> {
                    // 스토어 종류에 맞는 링크를 사용
                    NXPApplicationConfigManager.getInstance().storeType.run {
                        // Store names compare case-insensitively, so "Samsung" still selects
                        // galaxyUrl; any other store type leaves the URL empty.
                        when {
                            equals("samsung", ignoreCase = true) -> with(NXPJsonUtil) { jsonUrl.getStringFromJsonObject("galaxyUrl") }
                            equals("one", ignoreCase = true) -> with(NXPJsonUtil) { jsonUrl.getStringFromJsonObject("oneUrl") }
                            equals("google", ignoreCase = true) -> with(NXPJsonUtil) { jsonUrl.getStringFromJsonObject("playUrl") }
                            else -> ""
                        }
                    }
                }
                Action.WebLink    -> with(NXPJsonUtil) { jsonUrl.getStringFromJsonObject("webUrl") }
                else              -> ""
            }

            val actionType = ActionType.of(with(NXPJsonUtil) { jsonObject.getIntOrElse("actionType") })

            return NUINotificationActionInfo(
                action = action,
                actionType = actionType,
                url = url
            )
        }

        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<NUINotificationActionInfo> = Creator()
    }
}
