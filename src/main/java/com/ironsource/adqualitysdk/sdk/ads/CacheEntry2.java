/*
 * Holds a URL, a payload and a timestamp fixed at construction, plus a mutable isExpired flag.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class CacheEntry2 {
    public final String url;
    public final com.fsn.cauly.Y.t1 payload;
    public final long timestamp;
    /**
     * Starts false, since the constructor leaves it unset; it can be changed later because it is
     * neither final nor private.
     */
    public boolean isExpired;

    public CacheEntry2(String url, com.fsn.cauly.Y.t1 payload, long timestamp) {
        this.url = url;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
