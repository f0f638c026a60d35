package com.callalin.core_ktx.core.networking.interfaces

/**
 * A request whose answer may be kept and given back for a repeated request before any network
 * call; the network manager reads it first and saves each successful answer through it.
 */
interface NXPCacheable {
    /** The answer kept for this request, or null when there is none. */
    fun getCachedResponse(): NXPResponse?

    /** Drops the kept answer; true when it is gone. */
    fun removeCacheResponse(): Boolean

    /** Keeps a successful answer, where the request's own rules allow it. */
    fun saveCacheIfNeeded(nxpResponse: NXPResponse)
}
