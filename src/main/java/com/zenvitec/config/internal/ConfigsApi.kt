package com.zenvitec.config.internal

import retrofit2.http.GET
import retrofit2.http.Query

internal interface ConfigsApi {
    @GET("configs")
    suspend fun getConfigs(@Query("app_id") appId: String): ConfigsDto
}
