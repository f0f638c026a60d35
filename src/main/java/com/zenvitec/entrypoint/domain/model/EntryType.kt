/*
 * Lists the entry point types; three have typed extra-data converters.
 */
package com.zenvitec.entrypoint.domain.model

internal enum class EntryType {
    NATIVE_OVERLAY,
    FAB,
    BANNER,
    POPUP,
    BOTTOM_SHEET,
    CUSTOM,
    ICON,
    UNKNOWN
}
