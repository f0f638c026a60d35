package com.callalin.platform.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * A sign-in provider that hands its credential to the SDK's own sign-in: the provider's login
 * screen runs on the activity, and the listener gets the credential or the error.
 */
public interface NXPSignIn {
    void signIn(@NonNull Activity activity, @NonNull NXPProviderAuthenticationListener listener);
}
