package com.zenvitec.config.internal

import retrofit2.Retrofit

class ConfigsApiClient(
    private val appId: String,
    private val retrofit: Retrofit,
) {
    private val configsApi by lazy {
        retrofit.create(ConfigsApi::class.java)
    }

    suspend fun fetchConfigs(): List<ConfigDto> = configsApi.getConfigs(appId).configs
}
