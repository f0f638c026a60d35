package com.zenvitec.buzzlib.telemetry.domain.model

/**
 * Severity level of a telemetry log entry.
 */
enum class TelemetryLogLevel {
    /**
     * Entries run from most to least severe, so ordinal rises as severity falls.
     */
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
}
