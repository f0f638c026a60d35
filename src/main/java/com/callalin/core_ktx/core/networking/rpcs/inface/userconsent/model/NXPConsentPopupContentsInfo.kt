/*
 * Holds one language's consent popup title and body, plus labels for single, confirm and cancel
 * buttons.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model

data class NXPConsentPopupContentsInfo (
    val language: String,
    val title: String,
    val contents: String,
    val single_button_name: String,
    val confirm_button_name: String,
    val cancel_button_name: String
)
