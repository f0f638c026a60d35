package com.zenvitec.lib.unit.domain.model.settings

/**
 * The settings of a lock-screen unit: the base reward for unlocking, how often it may be earned
 * and how many pages of ads the lock screen shows.
 */
data class LockScreenSettings(
    val baseReward: Int,
    val baseRewardPeriodSeconds: Long,
    val pageLimit: Int,
)
