/*
 * Enumerates five vendor type constants, UNKNOWN first, without attached data.
 */
package com.callalin.platform.ui.store.model

enum class NUIVendorType {
    UNKNOWN,
    GOOGLE,
    ONE,
    SAMSUNG,
    AppStore
}
