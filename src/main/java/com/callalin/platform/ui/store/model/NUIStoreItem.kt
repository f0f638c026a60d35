package com.callalin.platform.ui.store.model

/**
 * An item as the stamp server's country check answers it: whether itemCode may be bought here.
 */
data class NUIStoreItem(
    val itemCode: String,
    val isPurchasable: Boolean
)
