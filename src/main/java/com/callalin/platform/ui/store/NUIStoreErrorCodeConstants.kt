/*
 * Codes for store setup failures, 100050 to 100052, with 100060 for no support.
 */
package com.callalin.platform.ui.store

enum class NUIStoreErrorCodeConstants(val rawValue: Int) {
    InitializeFailed(100050),
    UserSettingFailed(100051),
    LibraryNotFound(100052),
    NotSupport(100060)
}
