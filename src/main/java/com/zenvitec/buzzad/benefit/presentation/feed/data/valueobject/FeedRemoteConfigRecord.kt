package com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig

/**
 * A feed unit's remote config with the time it expires at (epoch milliseconds), as the cache keeps
 * it. A record past its expiry is outdated and is fetched again; a config is kept at most
 * [MAX_LIFESPAN_MILLIS].
 */
data class FeedRemoteConfigRecord(
    val unitId: String,
    val config: FeedRemoteConfig? = null,
    val expiresAt: Long = 0L,
) {
    val isOutdated: Boolean
        get() = expiresAt <= now()

    fun hasTooLongLifespan(): Boolean = expiresAt - now() > MAX_LIFESPAN_MILLIS

    /** An answer already past its expiry is kept for a short while before the next fetch. */
    fun resetExpiresAtOnOutdated(): FeedRemoteConfigRecord = copy(expiresAt = now() + OUTDATED_LIFESPAN_MILLIS)

    fun resetExpiresAtOnLongLifespan(): FeedRemoteConfigRecord = copy(expiresAt = now() + MAX_LIFESPAN_MILLIS)

    /** After a failed fetch the (older or missing) config waits before the next try. */
    fun resetExpiresAtOnError(): FeedRemoteConfigRecord = copy(expiresAt = now() + ERROR_LIFESPAN_MILLIS)

    private fun now() = System.currentTimeMillis()

    companion object {
        const val MAX_LIFESPAN_MILLIS = 24 * 60 * 60 * 1000L
        const val OUTDATED_LIFESPAN_MILLIS = 60 * 60 * 1000L
        const val ERROR_LIFESPAN_MILLIS = 10 * 60 * 1000L
    }
}
