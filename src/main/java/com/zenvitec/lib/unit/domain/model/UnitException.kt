package com.zenvitec.lib.unit.domain.model

/**
 * Why a unit could not be had.
 */
class UnitException(val errorType: ErrorType, cause: Throwable? = null) :
    Exception("Unit error: $errorType", cause) {
    enum class ErrorType {
        /** No connection, or the connection broke. */
        NETWORK,
        /** The server answered with an error status. */
        SERVER,
        /** The answer could not be read as a unit. */
        INVALID_RESPONSE,
        /** The unit is of another type than the one asked for. */
        UNIT_TYPE_MISMATCH,
        UNKNOWN,
    }
}
