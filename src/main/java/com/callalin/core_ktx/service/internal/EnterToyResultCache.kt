package com.callalin.core_ktx.service.internal

/**
 * An enter toy answer kept while the service is under maintenance or too busy: the time it was
 * kept and the answer as JSON. It is replayed instead of a request until getNextSendingTime.
 */
data class EnterToyResultCache(
    val savedTime: Long,
    val enterToyResultJsonString: String
) {
    /** The answer is kept as long as the Bolt cache keeps a maintenance answer (60 seconds). */
    val nextSendingTime: Long
        get() = savedTime + CACHE_MILLIS

    companion object {
        private const val CACHE_MILLIS = 60_000L
    }
}
