package com.zenrovel.cashblock.domain.model.rewardhbox.entity

/**
 * One reward box as the box list gives it.
 */
data class RewardBoxListData(
    val boxId: String,
    val boxName: String,
    val period: Int,
    val limitCount: Int,
    val remainCount: Int,
    val lotteryReward: Int,
)
