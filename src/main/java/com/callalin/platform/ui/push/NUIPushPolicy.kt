package com.callalin.platform.ui.push

/**
 * One push policy the user can turn on or off: the ad push ("1"), the night push ("2") or a
 * game's own push kind, with its display name and, for game kinds, its category.
 */
data class NUIPushPolicy(
    val key: String,
    var enable: Boolean,
    val name: String? = null,
    val category: String? = null
)
