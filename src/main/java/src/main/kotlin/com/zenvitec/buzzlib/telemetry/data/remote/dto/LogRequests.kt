package com.zenvitec.buzzlib.telemetry.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LogPayloadRequest(
    @SerializedName("logs") val logs: List<LogItemRequest>,
    @SerializedName("device") val device: DeviceMetadataRequest,
)

data class LogItemRequest(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("level") val level: String,
    @SerializedName("metadata") val metadata: LogMetadataRequest?,
)

data class LogMetadataRequest(
    @SerializedName("breadcrumb") val breadcrumb: String?,
    @SerializedName("outcome") val outcome: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("method") val method: String?,
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("error_code") val errorCode: String?,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("unit_id") val unitId: String?,
)

data class DeviceMetadataRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("application_name") val applicationName: String,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("locale") val locale: String,
)
