package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * One tab of the offerwall list; its id filters the list.
 */
data class OfwTabData(val tabId: String, val name: String)
