package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToyEnterResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the store session for the game (client id). POST /v1/enter on the store server, a JSON body.
 */
public class NXToyEnterRequest extends NXToyStoreRequest {
    public NXToyEnterRequest(String ticket) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/enter");
        super.setResultClass(NXToyEnterResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("ticket", ticket);
        setMessageBody(body);
    }
}
