package com.zenrovel.cashblock.domain.model.advertising.entity

/**
 * The reward banner's direct reward for the user now: whether a click pays, and how much.
 */
data class BannerDirectRewardData(val allowReward: Boolean, val reward: Int)
