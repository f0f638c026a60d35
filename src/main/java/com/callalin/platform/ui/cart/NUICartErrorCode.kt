/*
 * Cart error codes; InvalidParameter's rawValue 37000 becomes the NUIError code.
 */
package com.callalin.platform.ui.cart

enum class NUICartErrorCode(val rawValue: Int) {
    InvalidParameter(37000),
}
