package com.callalin.platform.store.billing.delivery;

import com.callalin.core.requestpostman.request.NXToyRequest;

/**
 * Gives the request that each poll sends.
 */
public interface PollingRequestFetcher {
    NXToyRequest fetch();
}
