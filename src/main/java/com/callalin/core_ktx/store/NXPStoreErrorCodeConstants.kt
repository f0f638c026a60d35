/*
 * Pairs store-side error cases with their numeric codes, read through rawValue.
 */
package com.callalin.core_ktx.store

internal enum class NXPStoreErrorCodeConstants(val rawValue: Int) {
    Unknown(100010),
    NetworkError(100011),
    InternalParse(100012),
    ParameterInvalid(100013),
    ServerResponseInvalid(100014),
    ExceedRetry(100015),
}
