package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToySubscriptionLinkResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Links the store's subscription receipt to the issued subscription. POST /v1/subscription/link on the store server, a JSON body.
 */
public class NXToySubscriptionLinkRequest extends NXToyStoreRequest {
    public NXToySubscriptionLinkRequest(String subscriptionId, String receipt) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/subscription/link");
        super.setResultClass(NXToySubscriptionLinkResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("subscription_id", subscriptionId);
        body.put("receipt", receipt);
        setMessageBody(body);
    }
}
