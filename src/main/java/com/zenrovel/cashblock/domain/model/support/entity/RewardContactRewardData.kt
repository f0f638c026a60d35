package com.zenrovel.cashblock.domain.model.support.entity

/**
 * One reward inquiry the user has sent: its id, the advertise it is about, its title, text and
 * state (as the server numbers it).
 */
data class RewardContactRewardData(val contactId: String, val advertiseId: String, val title: String, val contents: String, val state: Int)
