package com.ironsource.adqualitysdk.sdk.ads;

public final class CacheEntry2 {
    public final String url;
    public final com.fsn.cauly.Y.t1 payload;
    public final long timestamp;
    public boolean isExpired;

    public CacheEntry2(String url2, com.fsn.cauly.Y.t1 Response, long j) {
        this.url = url2;
        this.payload = Response;
        this.timestamp = j;
    }
}
