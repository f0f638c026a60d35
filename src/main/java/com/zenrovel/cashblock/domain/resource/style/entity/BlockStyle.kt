/*
 * Holds resolved color ints and a light-status-bar flag for one block screen, grouped by the
 * screen part they paint.
 */
package com.zenrovel.cashblock.domain.resource.style.entity

data class BlockStyle(
    val statusBar: StatusBar,
    val header: Header,
    val accent: Accent,
) {
    /**
     * isWindowLightStatusBar defaults to true when a caller leaves it out.
     */
    data class StatusBar(
        val statusBarColor: Int,
        val isWindowLightStatusBar: Boolean = true,
    )

    data class Header(
        val backgroundColor: Int,
        val textColor: Int,
    )

    data class Accent(
        val majorColor: Int,
        val majorTextColor: Int,
        val minorColor: Int,
        val accentTextColor: Int,
    )
}
