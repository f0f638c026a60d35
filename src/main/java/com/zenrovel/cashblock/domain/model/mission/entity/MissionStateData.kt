package com.zenrovel.cashblock.domain.model.mission.entity

/**
 * One step of a mission: its order, the reward it gives and whether it is done.
 */
data class MissionStateData(val sequence: Int, val rewardText: String, val isComplete: Boolean)
