package com.callalin.platform.ui.util

/**
 * The theme's colour mode as its toyThemeType attribute gives it ("<Mode>-<Source>"), whether the
 * system is in dark mode, and whether the source is the theme ("Theme").
 */
internal data class ThemeType(
    val mode: ColorMode,
    val isSystemInDarkTheme: Boolean,
    val convertBy: Boolean,
)
