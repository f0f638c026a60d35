package com.facebook;

import android.os.Bundle;

/*
 * Stand-in for the Facebook SDK's GraphRequest (see CallbackManager). The Graph API can't be
 * reached here and nobody is signed in: a request made without an access token answers the Graph
 * API's error 190 (invalid OAuth access token), any other one error 2 (service unavailable).
 */
public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath) {
        this(accessToken, graphPath, null, HttpMethod.GET);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, "me/friends");
        request.setCallback(response -> {
            if (callback != null) {
                callback.onCompleted(null, response);
            }
        });
        return request;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public GraphResponse executeAndWait() {
        FacebookRequestError error = accessToken == null
                ? new FacebookRequestError(190, 0, "An active access token must be used to query " + graphPath)
                : new FacebookRequestError(2, 0, "Service temporarily unavailable: " + graphPath);
        GraphResponse response = new GraphResponse(null, error);
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    public void executeAsync() {
        executeAndWait();
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(org.json.JSONArray objects, GraphResponse response);
    }
}
