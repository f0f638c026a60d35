package com.callalin.platform.ui.security.otp;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.session.NXToySession;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

/**
 * The second factor of a sign-in (Nexon Play OTP, Google Authenticator, Arena 2FA): checked
 * after the provider's sign-in, or for a session restored from the cache; the listener gets the
 * credential once the second factor passes.
 */
public interface OtpProvider {
    void authenticateWithOtp(Activity activity, @Nullable NXPProviderAuthenticationInfo authInfo,
                             @NonNull NXPProviderAuthenticationListener listener);

    void authenticateWithOtpForCachedSession(Activity activity, @NonNull NXToySession session,
                                             @NonNull NXPProviderAuthenticationListener listener);
}
