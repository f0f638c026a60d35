package com.zenvitec.buzzlib.telemetry.data.remote

import com.zenvitec.buzzlib.telemetry.data.remote.dto.LogPayloadRequest
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBatch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface TelemetryRemoteDataSource {
    suspend fun sendTelemetry(batch: TelemetryBatch): Result<Unit>
}

internal interface TelemetryService {
    @POST("telemetry/logs")
    suspend fun postLogs(
        @Header("Buzz-App-ID") appId: String,
        @Header("Buzz-Sdk-Version") sdkVersion: String,
        @Header("Buzz-Platform") platform: String,
        @Body payload: LogPayloadRequest,
    ): Response<Unit>
}
