/*
 * Models a community home screen as up to three optional places of banners and threads, tagged
 * with a layout Type that Gson maps by its serialized names; how a Place filters its banners
 * depends on that Type.
 */
package com.callalin.platform.ui.community.models

import com.google.gson.annotations.SerializedName

data class NUICommunityHome(
    val communityId: Long?,
    val communityHomeType: Type?,
    var place1: Place?,
    var place2: Place?,
    val place3: Place?,
    val regionChangeList: List<NUICommunityHome>? = null
) {
    data class Place(
        val banners: List<NUICommunityBanner>,
        val threads: List<NUICommunityThread>,
        val isRolling: Boolean,
    ) {
        /**
         * Drops banners whose osType is iOS in any case ("IOS", "ios"); if none remain and type is
         * not TYPE4, one default banner is added, so only TYPE4 can get an empty list.
         */
        fun getFilteringBanners(type: Type): List<NUICommunityBanner> {
            return banners.filterNot { it.osType.equals("iOS", true) }
                .toMutableList()
                .apply {
                    if (isEmpty() && Type.TYPE4 != type) {
                        add(NUICommunityBanner())
                    }
                }
        }
    }

    enum class Type(val type: String) {

        @SerializedName("TYPE1")
        TYPE1("TYPE1"),

        @SerializedName("TYPE2")
        TYPE2("TYPE2"),

        @SerializedName("TYPE3")
        TYPE3("TYPE3"),

        @SerializedName("TYPE4")
        TYPE4("TYPE4"),

        @SerializedName("TYPE6")
        TYPE6("TYPE6");

        companion object {
            /**
             * Matches constant names exactly, so "TYPE5" yields null.
             */
            fun valueOrNullOf(name: String): Type? =
                entries.find { it.name == name }
        }
    }
}
