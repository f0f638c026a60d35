package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/*
 * Stand-in for the Facebook SDK's LoginManager under its release build's short names: a() is
 * getInstance(), b() is logOut() (see com.facebook.CallbackManager). It never signs in: a sign-in
 * started from the LoginButton or asked for with permissions reports onError to the registered callback.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager a() {
        return INSTANCE;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(android.app.Activity activity, java.util.Collection<String> permissions) {
        logIn();
    }

    public void logInWithPublishPermissions(android.app.Activity activity, java.util.Collection<String> permissions) {
        logIn();
    }

    /** Asks again for data access: a sign-in, which isn't available here. */
    public void reauthorizeDataAccess(android.app.Activity activity) {
        logIn();
    }

    public void logOut() {
        b();
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Logs out; with no session there is nothing to end. */
    public void b() {
    }

    /** A sign-in asked for by the LoginButton: Facebook sign-in isn't available here. */
    public void logIn() {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sign-in is not available"));
        }
    }
}
