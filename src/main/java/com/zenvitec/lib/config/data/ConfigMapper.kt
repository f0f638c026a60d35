package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigsResponse
import com.zenvitec.lib.config.domain.model.Config

internal class ConfigMapper {
    fun transform(unitId: String, response: ConfigsResponse, fetchedAt: Long): Config =
        Config(
            unitId = unitId,
            values = response.configs.orEmpty().mapNotNull { dto -> dto.value?.let { dto.key to it } }.toMap(),
            fetchedAt = fetchedAt,
        )
}
