/*
 * Log message supplier used when reading the popup ad's child tag throws in showPopupAds.
 */
package com.zenrovel.cashblock.unit.cashbox.view

internal val ChildTagConvertLog: () -> String =
    { "getChildAt.tag -> convert" }
