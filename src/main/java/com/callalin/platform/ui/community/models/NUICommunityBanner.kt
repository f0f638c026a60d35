/*
 * Models a community banner whose fields all have defaults, so a no-argument instance works as a
 * placeholder that isEmptyBanner reports as empty.
 */
package com.callalin.platform.ui.community.models

data class NUICommunityBanner(
    val title: String? = null,
    val verticalImageUrl: String? = null,
    val horizontalImageUrl: String? = null,
    val webImageUrl: String? = null,
    val linkType: LinkType = LinkType.NONE,
    val linkValue: String? = null,
    val bannerId: Long = 0L,
    val exposureType: String = "ALWAYS",
    val startDate: String? = null,
    val endDate: String? = null,
    val osType: String = "AOS",
    val threadBarColor : String = "000000"
) {

    enum class LinkType(val value: Int) {
        WEB_LINK(0),
        THREAD(1),
        BOARD(2),
        META(3),
        CUSTOM_VIEW(4),
        TAB(5),
        INSIGN_AUTH(6),
        NONE(999);

        companion object {
            /**
             * Looks up by constant name, case-sensitively, not by the numeric value; an unknown
             * name gives null.
             */
            fun valueOrNullOf(name: String): LinkType? =
                entries.find { it.name == name }
        }
    }

    /**
     * Only the horizontal and vertical URLs count here; webImageUrl and title are ignored.
     */
    fun isEmptyBanner(): Boolean = horizontalImageUrl.isNullOrEmpty() && verticalImageUrl.isNullOrEmpty()
}
