package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks a verified stamp finished (the game has given the item). POST /v1/stamp/finish on the store server, a JSON body.
 */
public class NXPFinishRequest extends NXToyStoreRequest {
    public NXPFinishRequest(String stampToken) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/stamp/finish");
        super.setResultClass(NXToyResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("stamp_token", stampToken);
        setMessageBody(body);
    }
}
