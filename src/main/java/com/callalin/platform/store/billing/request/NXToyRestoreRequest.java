package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToyRestoreResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the user's paid stamps not finished yet. POST /v1/stamp/restore on the store server, a JSON body.
 */
public class NXToyRestoreRequest extends NXToyStoreRequest {
    public NXToyRestoreRequest(String userId) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/stamp/restore");
        super.setResultClass(NXToyRestoreResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        setMessageBody(body);
    }
}
