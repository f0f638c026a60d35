package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToyPurchaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies the store's receipt of a stamp. POST /v1/stamp/purchase on the store server, a JSON body.
 */
public class NXToyPurchaseRequest extends NXToyStoreRequest {
    public NXToyPurchaseRequest(String stampId, String purchaseData) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/stamp/purchase");
        super.setResultClass(NXToyPurchaseResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("stamp_id", stampId);
        body.put("purchase_data", purchaseData);
        setMessageBody(body);
    }
}
