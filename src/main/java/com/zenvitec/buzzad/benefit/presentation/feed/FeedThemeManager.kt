package com.zenvitec.buzzad.benefit.presentation.feed

import java.util.concurrent.ConcurrentHashMap

/** The feed units' themes, by unit id; a unit without one gets the default. */
object FeedThemeManager {
    private val themes = ConcurrentHashMap<String, BuzzAdFeedTheme>()

    @JvmStatic
    fun get(unitId: String): BuzzAdFeedTheme = themes[unitId] ?: BuzzAdFeedTheme.getDefault()

    @JvmStatic
    fun set(unitId: String, theme: BuzzAdFeedTheme) {
        themes[unitId] = theme
    }
}
