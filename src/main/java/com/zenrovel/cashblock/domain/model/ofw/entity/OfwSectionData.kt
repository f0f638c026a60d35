package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * One section of the offerwall list and its advertises, in the server's order.
 */
data class OfwSectionData(val sectionId: String, val title: String, val advertises: List<OfwAdvertiseData>)

/**
 * One offer: its id (sent back with impressions, clicks and conversions), its title and reward.
 */
data class OfwAdvertiseData(val advertiseId: String, val title: String, val reward: Int)
