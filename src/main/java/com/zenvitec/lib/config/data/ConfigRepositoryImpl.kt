package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.ConfigRepository
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Fetches from the server and keeps the result locally; an update is due once per process
 * and unit, or when [UPDATE_INTERVAL_MILLIS] has passed.
 */
internal class ConfigRepositoryImpl(
    private val configRemoteDataSource: ConfigDataSource,
    private val configLocalDataSource: ConfigDataSource,
    private val configMetadataSource: ConfigMetadataSource,
) : ConfigRepository {
    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        val updatedAt = configMetadataSource.getLastUpdatedAt(configParams.unitId) ?: return true
        return System.currentTimeMillis() - updatedAt >= UPDATE_INTERVAL_MILLIS
    }

    override fun update(configParams: ConfigParams): Completable =
        configRemoteDataSource.fetch(configParams.unitId)
            .flatMapCompletable { config -> configLocalDataSource.save(config) }
            .doOnComplete { configMetadataSource.setLastUpdatedAt(configParams.unitId, System.currentTimeMillis()) }

    override fun fetchConfigs(unitId: String): Single<Config> =
        configRemoteDataSource.fetch(unitId)
            .flatMap { config -> configLocalDataSource.save(config).andThen(Single.just(config)) }
            .onErrorResumeNext(configLocalDataSource.fetch(unitId))

    override fun getConfig(unitId: String, key: String): String? = configLocalDataSource.get(unitId)?.values?.get(key)

    companion object {
        private const val UPDATE_INTERVAL_MILLIS = 60 * 60 * 1000L
    }
}
