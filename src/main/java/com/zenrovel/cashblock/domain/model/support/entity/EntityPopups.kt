package com.zenrovel.cashblock.domain.model.support.entity

/**
 * The popup notices the server has for the app, in the server's order.
 */
data class EntityPopups(val popups: List<PopupData>) {
    data class PopupData(val popupId: String, val title: String, val imageUrl: String, val linkUrl: String)
}
