package com.naver.gfpsdk;

import com.naver.gfpsdk.internal.AdapterStateHolder;

import java.util.Collections;
import java.util.List;

/**
 * What a request went through: the ad call's request id and the states its mediation and adapters
 * recorded, oldest first.
 */
public final class GfpResponseInfo {

    private final String requestId;
    private final List<AdapterStateHolder.AdapterState> stateLogs;

    GfpResponseInfo(String requestId, List<AdapterStateHolder.AdapterState> stateLogs) {
        this.requestId = requestId;
        this.stateLogs = Collections.unmodifiableList(stateLogs);
    }

    public String getRequestId() {
        return requestId;
    }

    public List<AdapterStateHolder.AdapterState> getStateLogs() {
        return stateLogs;
    }
}
