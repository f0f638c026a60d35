package com.naver.gfpsdk

/**
 * Kinds of ad errors, each with its error code.
 */
enum class GfpErrorType(val errorCode: Int) {
    LOAD_PARAM_ERROR(1000),
    LOAD_NO_FILL_ERROR(1001),
    LOAD_ERROR(1002),
    NATIVE_RENDERING_ERROR(2001),
    REWARDED_RENDERING_ERROR(2002)
}

/**
 * How an event is counted in the SDK's statistics.
 */
enum class EventTrackingStatType {
    NORMAL, TIMEOUT
}

/**
 * An ad error: its kind, a sub code naming the cause, a message and how it is counted.
 */
class GfpError @JvmOverloads constructor(
    val errorType: GfpErrorType,
    val errorSubCode: String?,
    val errorMessage: String?,
    val statType: EventTrackingStatType = EventTrackingStatType.NORMAL
) {
    constructor(errorType: GfpErrorType, errorMessage: String?) : this(errorType, null, errorMessage)

    val errorCode: Int
        get() = errorType.errorCode

    override fun toString(): String =
        "GfpError(errorCode=$errorCode, errorSubCode=$errorSubCode, errorMessage=$errorMessage, statType=$statType)"

    companion object {
        @JvmStatic
        @JvmOverloads
        fun invoke(
            errorType: GfpErrorType,
            errorSubCode: String?,
            errorMessage: String?,
            statType: EventTrackingStatType = EventTrackingStatType.NORMAL
        ): GfpError = GfpError(errorType, errorSubCode, errorMessage, statType)
    }
}
