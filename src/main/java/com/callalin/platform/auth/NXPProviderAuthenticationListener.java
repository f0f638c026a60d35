package com.callalin.platform.auth;

import androidx.annotation.NonNull;

import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

/**
 * The result of a provider's sign-in (NXPSignIn.signIn): the provider's credential, or why there
 * is none.
 */
public interface NXPProviderAuthenticationListener {
    void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo);

    void onFailure(@NonNull NXPAuthError error);
}
