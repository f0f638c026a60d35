/*
 * Builds pairs from TAB-linked banners, with one fallback pair for a null or empty list.
 */
@file:JvmName("NUICommunityBannerKt")

package com.callalin.platform.ui.community.models

fun List<NUICommunityBanner>?.getSubBoardLabelColorInfos(): List<Pair<String, String>> {
    return if (isNullOrEmpty()) {
        listOf(Pair("", "FF000000"))
    } else {
        filter { it.linkType == NUICommunityBanner.LinkType.TAB }
            .map {
                Pair(
                    it.linkValue.toString(),
                    it.threadBarColor.replace("#","FF")
                )
            }
    }
}
