package com.facebook;

/*
 * Stand-in for the Facebook SDK's AccessToken (see CallbackManager), under its release build's
 * short name: b() is the token's text. The stand-in never makes one.
 */
public final class AccessToken {

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String b() {
        return token;
    }
}
