/*
 * Result codes compared against sdkResCode; 67000 marks locally rejected parameters.
 */
package com.callalin.platform.ui.coupon

enum class NUICouponErrorCode(val rawValue: Int) {
    Success(0),
    InvalidParameter(67000),
}
