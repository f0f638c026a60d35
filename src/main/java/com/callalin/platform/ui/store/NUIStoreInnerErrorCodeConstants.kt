/*
 * Negative codes for internal delivery-check outcomes, apart from the positive codes of the other
 * store enums.
 */
package com.callalin.platform.ui.store

enum class NUIStoreInnerErrorCodeConstants(val rawValue: Int) {
    InvalidDeliveryStatus(-1),
    CheckDeliveryForceStop(-2)
}
