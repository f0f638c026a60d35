package com.callalin.platform.ui.auth.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPOAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.auth.provider.guest.NXPGuest;
import com.callalin.platform.ui.security.otp.NXPGoogleAuthenticatorOtpProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A provider wrapped with the Japan (Google Authenticator) OTP step, as NXPProviderManager wraps it for JPPC. */
@RunWith(RobolectricTestRunner.class)
public class PauthDecoratedSignInTest {
    private NXPProviderAuthenticationInfo success;
    private NXPAuthError failure;

    private final NXPProviderAuthenticationListener listener = new NXPProviderAuthenticationListener() {
        @Override
        public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo) {
            success = authenticationInfo;
        }

        @Override
        public void onFailure(@NonNull NXPAuthError error) {
            failure = error;
        }
    };

    @Test
    public void guestSignInPassesTheOtpStepUnchanged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXPDecoratedAuthPlugin plugin = new NXPDecoratedAuthPlugin(activity, new NXPGuest(activity),
                new NXPGoogleAuthenticatorOtpProvider());

        plugin.signIn(activity, listener);

        // A guest is no main provider, so the OTP provider hands the credential on as it is.
        assertNull(failure);
        assertEquals(NXToyLoginType.LoginTypeGuest.getValue(), plugin.getProviderCode());
        assertEquals(NXToyLoginType.LoginTypeGuest.getValue(), success.getLoginType());
    }

    @Test
    public void missingCredentialAndMissingOAuthAreReportedAsErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NXPGoogleAuthenticatorOtpProvider().authenticateWithOtp(activity, null, listener);
        assertEquals(NXToyErrorCode.NEXON_OTP_INTERNAL_ERROR.getCode(), failure.errorCode);

        int[] refreshError = {0};
        NXPDecoratedAuthPlugin plugin = new NXPDecoratedAuthPlugin(activity, new NXPGuest(activity),
                new NXPGoogleAuthenticatorOtpProvider());
        plugin.refreshAccessToken(activity, new NXPOAuth.RefreshAccessTokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                refreshError[0] = -1;
            }

            @Override
            public void onFailure(int errorCode, String errorText, String errorDetail) {
                refreshError[0] = errorCode;
            }
        });
        // The guest provider has no token to refresh.
        assertEquals(NXToyErrorCode.CODE_NOT_SUPPORTED.getCode(), refreshError[0]);
        assertNull(success);
    }
}
