package com.zenvitec.lib.unit.data.mapper

import com.google.gson.JsonObject
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings

class LockScreenSettingsMapper {
    /** Throws when a field is missing or not a number. */
    fun transform(settings: JsonObject): LockScreenSettings =
        LockScreenSettings(
            baseReward = settings.get("base_reward").asInt,
            baseRewardPeriodSeconds = settings.get("base_reward_period").asLong,
            pageLimit = settings.get("page_limit").asInt,
        )
}
