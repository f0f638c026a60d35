package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToyGetSubscriptionsResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the user's active subscriptions. POST /v1/subscriptions/active on the store server, a JSON body.
 */
public class NXToyGetSubscriptionsRequest extends NXToyStoreRequest {
    public NXToyGetSubscriptionsRequest(String userId) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/subscriptions/active");
        super.setResultClass(NXToyGetSubscriptionsResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        setMessageBody(body);
    }
}
