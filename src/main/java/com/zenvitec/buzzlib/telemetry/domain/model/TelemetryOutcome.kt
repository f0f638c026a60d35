package com.zenvitec.buzzlib.telemetry.domain.model

/**
 * Outcome of a reported telemetry event.
 */
enum class TelemetryOutcome {
    /**
     * Any exhaustive when over this enum must cover all three entries.
     */
    SUCCESS,
    FAIL,
    NOOP,
}
