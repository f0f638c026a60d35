package com.zenvitec.entrypoint.domain.model

/** The FAB's speech bubble (message) and tooltip; colours as "#RRGGBB" strings. */
internal data class FabData(
    val message: Bubble?,
    val tooltip: Bubble?,
) {
    data class Bubble(
        val text: String?,
        val textColor: String?,
        val backgroundColor: String?,
    )
}
