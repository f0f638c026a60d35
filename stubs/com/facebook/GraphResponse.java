package com.facebook;

import org.json.JSONObject;

/* Stand-in for the Facebook SDK's GraphResponse (see GraphRequest): its JSON body or its error. */
public final class GraphResponse {

    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
