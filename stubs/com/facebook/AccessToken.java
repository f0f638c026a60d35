package com.facebook;

import java.util.Collections;
import java.util.Set;

/*
 * Stand-in for the Facebook SDK's AccessToken (see CallbackManager), under its release build's
 * short name b() for the token's text as well as the SDK's own names. The stand-in never signs in:
 * there is no current token, a refresh fails and data access is never active.
 */
public final class AccessToken {

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    AccessToken(String token) {
        this(token, "", Collections.<String>emptySet());
    }

    AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
    }

    public String b() {
        return token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    /** Nobody signs in to Facebook here: no token. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public static boolean isDataAccessActive() {
        return getCurrentAccessToken() != null;
    }

    /** Without a current token there is nothing to refresh: the callback hears the failure. */
    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        if (callback != null) {
            callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
        }
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
