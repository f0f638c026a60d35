/*
 * Groups entry point items; the group can show if any item can.
 */
package com.zenvitec.entrypoint.domain.model

internal data class EntryPointGroup(
    val entryPoints: List<EntryPointItem> = emptyList()
) {
    fun canShow(): Boolean = entryPoints.any { it.canShow() }

    /**
     * Returns a copy without the items whose id the check flags as hidden.
     */
    fun filterHiddenEntryPoints(isHiddenCheck: (Int) -> Boolean): EntryPointGroup =
        copy(entryPoints = entryPoints.filter { !isHiddenCheck(it.id) })
}
