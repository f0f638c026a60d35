/*
 * Stores one CacheEntry in a CacheStore's entries under its key, holding the store's monitor so
 * the write is serialized with other code that locks the store.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class CacheStoreTask extends Task2 {
    public final CacheStore store;
    public final String key;
    public final CacheEntry entry;

    public CacheStoreTask(CacheStore cacheStore, String key, CacheEntry entry) {
        this.store = cacheStore;
        this.key = key;
        this.entry = entry;
    }

    @Override
    public final void execute() {
        synchronized (this.store) {
            this.store.entries.put(this.key, this.entry);
        }
    }
}
