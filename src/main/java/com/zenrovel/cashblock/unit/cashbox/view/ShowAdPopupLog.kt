/*
 * Log message supplier used when sizing or placing the popup ad in showPopupAds throws.
 */
package com.zenrovel.cashblock.unit.cashbox.view

internal val ShowAdPopupLog: () -> String =
    { "showAdPopup()" }
