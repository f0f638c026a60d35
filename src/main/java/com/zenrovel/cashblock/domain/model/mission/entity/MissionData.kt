package com.zenrovel.cashblock.domain.model.mission.entity

/**
 * A mission as the user stands in it: whether it can be joined now, and the state of each of its
 * steps (the attendance days).
 */
data class MissionData(val missionId: String, val participatable: Boolean, val stateItems: List<MissionStateData>)
