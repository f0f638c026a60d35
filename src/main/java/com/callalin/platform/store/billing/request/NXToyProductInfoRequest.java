package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToyProductInfoResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks how many of a product the user may still buy. POST /v1/product/info on the store server, a JSON body.
 */
public class NXToyProductInfoRequest extends NXToyStoreRequest {
    public NXToyProductInfoRequest(String productId) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/product/info");
        super.setResultClass(NXToyProductInfoResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("product_id", productId);
        setMessageBody(body);
    }
}
