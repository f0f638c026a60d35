package com.callalin.core.requestpostman.cache.interfaces;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyRequest;

/**
 * Sends a request for NXPRequestPostmanCache on a cache miss.
 */
public interface NXPRequestPostmanInterface {
    void postRequest(NXToyRequest request, NXToyRequestListener listener);
}
