/*
 * Defines two store system type constants with no attached data.
 */
package com.callalin.platform.ui.store.model

enum class NUIStoreSystemType {
    Universal, Gamania
}
