/*
 * Adapts JsonFetcher.request onto an AdNetworkProxyEntry. The two arguments are packed in order
 * into a list and passed with the stored registry, its source and the adapter params. The created
 * result's value is returned cast to JSONObject.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class JsonRequestAdapter implements JsonFetcher {

    public final AdNetworkProxyEntry factory;
    public final AdSessionRegistry config;
    public final AdNetworkAdapter params;

    public JsonRequestAdapter(AdNetworkProxyEntry factory, AdSessionRegistry config,
                              AdNetworkAdapter params) {
        this.factory = factory;
        this.config = config;
        this.params = params;
    }

    @Override
    public final JSONObject request(String exception, JSONObject response) {
        List list = Arrays.asList(new Object[]{exception, response});
        return (JSONObject) factory.create(config, config.source, params, list).value;
    }

}
