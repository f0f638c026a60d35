package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single

internal interface ConfigDataSource {
    fun fetch(unitId: String): Single<Config>

    fun save(config: Config): Completable

    fun get(unitId: String): Config?
}
