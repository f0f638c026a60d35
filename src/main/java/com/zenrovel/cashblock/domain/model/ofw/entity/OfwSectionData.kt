package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * One section of the offerwall list and its advertises, in the server's order.
 */
data class OfwSectionData(val sectionId: String, val title: String, val advertises: List<OfwAdvertiseData>)

/**
 * One offer: its id (sent back with impressions, clicks and conversions), its title, reward and
 * description.
 */
data class OfwAdvertiseData(val advertiseId: String, val title: String, val reward: Int, val description: String)
