package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToySubscriptionIssueResult;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Issues a subscription before the store purchase. POST /v1/subscription/issue on the store server, a JSON body.
 */
public class NXToySubscriptionIssueRequest extends NXToyStoreRequest {
    public NXToySubscriptionIssueRequest(String userId, String productId, String clientId, JSONObject meta, JSONObject servicePayload, JSONObject stampParameters, String issueType) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/subscription/issue");
        super.setResultClass(NXToySubscriptionIssueResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        body.put("product_id", productId);
        body.put("client_id", clientId);
        body.put("meta", meta == null ? null : meta.toString());
        body.put("service_payload", servicePayload == null ? null : servicePayload.toString());
        body.put("stamp_parameters", stampParameters == null ? null : stampParameters.toString());
        body.put("issue_type", issueType);
        setMessageBody(body);
    }
}
