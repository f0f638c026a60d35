/*
 * Holds one community banner as read from JSON, with a check for banners without images and the
 * kinds of link a banner can carry.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.model

data class NXPCommunityBanner(
    val title: String?,
    val verticalImageUrl: String?,
    val horizontalImageUrl: String?,
    val webImageUrl: String?,
    val linkType: String,
    val linkValue: String,
    val bannerId: Long,
    val exposureType: String,
    val startDate: String,
    val endDate: String,
    val osType: String,
    val threadBarColor: String = "000000",
) {
    val isEmptyBanner: Boolean
        get() {
            // True only when both URLs are non-null and empty, e.g. vertical null with horizontal
            // "" gives false.
            return horizontalImageUrl?.length == 0 && verticalImageUrl?.length == 0
        }

    enum class LinkType(private val code: Int) {
        WEB_LINK(0),
        THREAD(1),
        BOARD(2),
        META(3),
        CUSTOM_VIEW(4),
        TAB(5),
        INSIGN_AUTH(6),
        NONE(999);

        /**
         * Numeric code as text, e.g. NONE gives "999", while valueOrNullOf matches constant names,
         * so "0" returns null.
         */
        val value: String
            get() = code.toString()

        companion object {
            fun valueOrNullOf(name: String): LinkType? =
                values().firstOrNull { it.name == name }
        }
    }
}
