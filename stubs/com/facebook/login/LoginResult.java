package com.facebook.login;

import com.facebook.AccessToken;

/*
 * Stand-in for the Facebook SDK's LoginResult (see com.facebook.CallbackManager): a() is the
 * signed-in access token. The stand-in never signs in, so none is ever made.
 */
public final class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
