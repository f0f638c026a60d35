package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single

internal interface ConfigRepository {
    fun isUpdateRequired(configParams: ConfigParams): Boolean

    fun update(configParams: ConfigParams): Completable

    fun fetchConfigs(unitId: String): Single<Config>

    fun getConfig(unitId: String, key: String): String?
}
