/*
 * Uploads a batch of telemetry events to a remote endpoint through a Retrofit-generated service.
 * sendTelemetry builds the request body with toPayload, which maps each event and the batch's
 * shared base metadata into request objects and writes timestamps as UTC strings with
 * milliseconds. The app id, SDK version and platform are also passed to postLogs as separate
 * arguments. Exceptions thrown during the call, and responses that are not successful, both come
 * back as a failed Result.
 */
package com.zenvitec.buzzlib.telemetry.data.remote

import com.zenvitec.buzzlib.telemetry.data.remote.dto.DeviceMetadataRequest
import com.zenvitec.buzzlib.telemetry.data.remote.dto.LogItemRequest
import com.zenvitec.buzzlib.telemetry.data.remote.dto.LogMetadataRequest
import com.zenvitec.buzzlib.telemetry.data.remote.dto.LogPayloadRequest
import com.zenvitec.buzzlib.telemetry.domain.model.TelemetryBatch
import retrofit2.HttpException
import retrofit2.Retrofit
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TelemetryRemoteDataSourceImpl(
    private val retrofit: Retrofit,
) : TelemetryRemoteDataSource {

    /**
     * Built on first use, so Retrofit.create runs at most once per instance.
     */
    private val service by lazy { retrofit.create(TelemetryService::class.java) }

    private fun toPayload(batch: TelemetryBatch): LogPayloadRequest {
        // Each event becomes one LogItemRequest, in the same order. Level and outcome enum names
        // are lowercased. A null metadata gives null metadata, and each missing nested part gives
        // a null field.
        val logs = batch.events.map { event ->
            LogItemRequest(
                event.id,
                event.type,
                event.traceId.toString(),
                event.timestamp.formatMillisZ(),
                event.level.name.lowercase(),
                event.metadata?.let { meta ->
                    LogMetadataRequest(
                        meta.breadcrumb?.formatted,
                        meta.outcome?.name?.lowercase(),
                        meta.networkContext?.url,
                        meta.networkContext?.method,
                        meta.networkContext?.statusCode,
                        meta.error?.code,
                        meta.error?.message,
                        meta.unitId,
                    )
                },
            )
        }

        val device = DeviceMetadataRequest(
            batch.baseMetadata.appId,
            batch.baseMetadata.applicationName,
            batch.baseMetadata.packageName,
            "android",
            batch.baseMetadata.sdkVersion,
            batch.baseMetadata.osVersion,
            batch.baseMetadata.deviceModel,
            batch.baseMetadata.locale,
        )

        return LogPayloadRequest(logs, device)
    }

    /** Formats as ISO-8601 in UTC with milliseconds, e.g. 2020-01-01T00:00:00.000Z. */
    private fun Date.formatMillisZ(): String {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between calls.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // The 'Z' in the pattern is a literal, so the zone must be UTC for that suffix to be
        // correct.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(this)
    }

    /**
     * runCatching turns network errors and the HttpException below into Result.failure instead of
     * letting them propagate.
     */
    override suspend fun sendTelemetry(batch: TelemetryBatch): Result<Unit> = runCatching {
        val response = service.postLogs(
            batch.baseMetadata.appId,
            batch.baseMetadata.sdkVersion,
            "android",
            toPayload(batch),
        )
        // isSuccessful covers codes 200–299. For example, a 500 response throws here and becomes a
        // failure.
        if (!response.isSuccessful) throw HttpException(response)
    }
}
