package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXPToyStampStatusResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks a stamp's delivery status. POST /v1/stamp/status on the store server, a JSON body.
 */
public class NXPToyStampStatusRequest extends NXToyStoreRequest {
    public NXPToyStampStatusRequest(String stampId) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/stamp/status");
        super.setResultClass(NXPToyStampStatusResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("stamp_id", stampId);
        setMessageBody(body);
    }
}
