package com.callalin.core.requestpostman.cache.interfaces;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Cache policy of a request: how many seconds a kept result lives, and which results are kept.
 */
public interface NXPCachePolicyInterface {
    long getCacheExpiryDate();

    boolean shouldSaveCache(NXToyResult result);
}
