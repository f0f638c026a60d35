package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.result.NXToyCheckCountryResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether a product may be sold in a country. POST /v1/product/country on the store server, a JSON body.
 */
public class NXToyCheckCountryRequest extends NXToyStoreRequest {
    public NXToyCheckCountryRequest(String gameId, String countryIso, String productId) {
        super();
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/v1/product/country");
        super.setResultClass(NXToyCheckCountryResult.class);
        Map<String, Object> body = new HashMap<>();
        body.put("game_id", gameId);
        body.put("country", countryIso);
        body.put("product_id", productId);
        setMessageBody(body);
    }
}
