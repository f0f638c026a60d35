package com.zenvitec.lib.config.data

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.domain.model.Config
import com.zenvitec.lib.config.domain.model.ConfigRequest
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Asks the config server for a unit's config; it keeps nothing.
 */
internal class ConfigRemoteDataSource(
    private val configServiceApi: ConfigServiceApi,
    private val scheduler: Scheduler,
    private val configRequest: ConfigRequest,
    private val mapper: ConfigMapper,
) : ConfigDataSource {
    override fun fetch(unitId: String): Single<Config> =
        Single.fromCallable {
            val response = configServiceApi.getConfigs(
                configRequest.appId,
                unitId,
                configRequest.ifa,
                configRequest.sdkName,
                configRequest.sdkVersion,
            )
            mapper.transform(unitId, response, System.currentTimeMillis())
        }.subscribeOn(scheduler)

    override fun save(config: Config): Completable =
        Completable.error(UnsupportedOperationException("The remote config is read-only"))

    override fun get(unitId: String): Config? = null
}
