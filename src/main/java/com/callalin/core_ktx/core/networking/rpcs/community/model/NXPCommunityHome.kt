/*
 * Describes a community home: its layout type, three places of banners and threads, and other
 * homes of the same shape in regionChangeList.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.model

import com.google.gson.annotations.SerializedName

data class NXPCommunityHome(
    val communityId: Long?,

    val communityHomeType: Type?,
    val place1: Place?,
    val place2: Place?,
    val place3: Place?,

    val regionChangeList: List<NXPCommunityHome>? = null
) {
    data class Place(
        val banners: List<NXPCommunityBanner>,
        val threads: List<NXPCommunityThread>,
        val isRolling: Boolean,
    )

    /**
     * SerializedName ties each constant to its JSON string, and valueOrNullOf returns null for any
     * name without a constant, e.g. "TYPE5".
     */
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
            fun valueOrNullOf(name: String): Type? =
                values().firstOrNull { it.name == name }
        }
    }
}
