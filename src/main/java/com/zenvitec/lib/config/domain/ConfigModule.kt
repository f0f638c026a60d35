/*
 * Builds by hand the objects the config feature needs from a Context and ConfigParams: an API
 * client aimed at the base server URL with default headers, a background scheduler, a private
 * preferences file, the request model and the mapper. ConfigParams feeds both the request fields
 * and the headers, so its values shape both. The nested abstract class pairs concrete sources and
 * the repository with the interfaces they stand behind.
 */
package com.zenvitec.lib.config.domain

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.data.ConfigDataSource
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMapper
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource
import com.zenvitec.lib.config.data.ConfigMetadataSource
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl
import com.zenvitec.lib.config.domain.model.ConfigRequest
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.header.HeaderBuilder

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

internal class ConfigModule(
    private val context: Context,
    private val configParams: ConfigParams
) {
    /**
     * Headers are computed each time this is called and stored on the client as defaults, so every
     * request from that client carries the same set.
     */
    fun provideConfigServiceApi(): ConfigServiceApi {
        return ConfigServiceApi().apply {
            apiClient.basePath = ServerUrlSettings.get(ServerDomain.BASE).url
            provideHeader().forEach {
                apiClient.addDefaultHeader(it.key, it.value)
            }
        }
    }

    /**
     * Despite the name this returns RxJava's shared IO scheduler, so work run on it happens on
     * background threads.
     */
    fun provideMainScheduler(): Scheduler {
        return Schedulers.io()
    }

    /**
     * Private mode keeps the file to this app, and the fixed name means every caller reads and
     * writes the same store.
     */
    fun provideSharedPrefs(): SharedPreferences {
        return context.getSharedPreferences(REMOTE_CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    fun provideConfigRequest(): ConfigRequest {
        return ConfigRequest(
            appId = configParams.appId,
            unitId = configParams.unitId,
            ifa = configParams.ifa,
            sdkVersion = configParams.sdkVersion,
            sdkName = configParams.sdkName,
        )
    }

    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    /**
     * A null sdkName or sdkVersion falls back to a fixed default; with authToken = null the let is
     * skipped and the default headers are built instead of the auth variant.
     */
    private fun provideHeader(): Map<String, String> {
        val headerBuilder = HeaderBuilder(
            appId = configParams.appId,
            sdkName = configParams.sdkName ?: "buzz-config",
            sdkVersion = configParams.sdkVersion ?: "5.13.0",
            sdkVersionCode = configParams.sdkVersionCode
        )
        return configParams.authToken?.let {
            headerBuilder.buildHeadersWithAuthToken(context, it)
        } ?: headerBuilder.buildDefaultHeaders(context)
    }

    /**
     * Each abstract function names the interface a concrete class is exposed as; with no bodies,
     * the class supplies no instances itself.
     */
    internal abstract class ConfigBindingModule {
        abstract fun bindConfigLocalDataSource(source: ConfigLocalDataSource): ConfigDataSource

        abstract fun bindConfigRemoteDataSource(source: ConfigRemoteDataSource): ConfigDataSource

        abstract fun bindConfigMetadataSource(source: ConfigMetadataMemorySource): ConfigMetadataSource

        abstract fun bindConfigRepository(source: ConfigRepositoryImpl): ConfigRepository
    }

    companion object {
        private const val REMOTE_CONFIG_PREFERENCE_NAME = "configPrefs-v2"
    }
}
