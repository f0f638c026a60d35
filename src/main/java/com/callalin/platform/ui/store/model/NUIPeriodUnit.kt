/*
 * Period units, with a lookup that returns the first unit in declaration order whose name starts
 * with the prefix, otherwise Day.
 */
package com.callalin.platform.ui.store.model

enum class NUIPeriodUnit {
    Day, Week, Month, Year;

    companion object {
        fun valueOfPrefix(prefix: String): NUIPeriodUnit {
            values().forEach {
                if (it.name.startsWith(prefix)) return it
            }
            return Day
        }
    }
}
