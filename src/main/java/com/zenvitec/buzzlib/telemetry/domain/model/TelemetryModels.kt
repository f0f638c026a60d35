package com.zenvitec.buzzlib.telemetry.domain.model

import java.util.Date
import java.util.UUID

/**
 * One telemetry log of the SDK: what happened ([type]), how bad ([level]), when, within which
 * trace, with optional [metadata].
 */
data class TelemetryEvent(
    val id: String = UUID.randomUUID().toString(),
    val type: String,
    val traceId: UUID = UUID.randomUUID(),
    val timestamp: Date = Date(),
    val level: TelemetryLogLevel,
    val metadata: TelemetryEventMetadata? = null,
)

/**
 * Where in the code an event was logged.
 */
data class TelemetryBreadcrumb(
    val filePath: String,
    val line: Int,
    val function: String,
) {
    val formatted: String get() = "$filePath:$line $function"
}

data class TelemetryErrorContext(
    val code: String,
    val message: String,
)

data class TelemetryNetworkContext(
    val url: String,
    val method: String,
    val statusCode: Int? = null,
)

/**
 * An event's details; fields beyond the known ones are kept as text through [set].
 */
class TelemetryEventMetadata(
    val breadcrumb: TelemetryBreadcrumb? = null,
    val outcome: TelemetryOutcome? = null,
    val error: TelemetryErrorContext? = null,
    val networkContext: TelemetryNetworkContext? = null,
    val unitId: String? = null,
) {
    private val additionalFields = LinkedHashMap<String, String>()

    val allAdditionalFields: Map<String, String> get() = additionalFields

    operator fun set(key: String, value: String) {
        additionalFields[key] = value
    }

    operator fun get(key: String): String? = additionalFields[key]
}

/**
 * What every batch says about the app and device. The module fills [appVersion] with the SDK's
 * version, which the server reads as [sdkVersion].
 */
data class TelemetryBaseMetadata(
    val appId: String,
    val packageName: String,
    val applicationName: String,
    val appVersion: String,
    val osVersion: String,
    val deviceModel: String,
    val locale: String,
) {
    val sdkVersion: String get() = appVersion
}

data class TelemetryBatch(
    val events: List<TelemetryEvent>,
    val baseMetadata: TelemetryBaseMetadata,
)
