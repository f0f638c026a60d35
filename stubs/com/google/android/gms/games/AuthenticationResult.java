package com.google.android.gms.games;

/*
 * Stand-in for Play Games Services v2's AuthenticationResult (com.google.android.gms:play-services-games, not served
 * by the registry here). There are no Play Games services on this machine: nobody is signed in.
 */
public final class AuthenticationResult {
    private final boolean authenticated;

    AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
