package com.callalin.platform.ui.auth.provider.apple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

/** Sign in with Apple: the Apple login page's complete scheme carries the ID token. */
@RunWith(RobolectricTestRunner.class)
public class PauthAppleSignInTest {
    private NXPProviderAuthenticationInfo success;
    private NXPAuthError failure;
    private Activity activity;
    private NXPAppleSignIn apple;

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

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        apple = new NXPAppleSignIn(activity);
        apple.signIn(activity, listener);
        activity.getFragmentManager().executePendingTransactions();
    }

    private NXPWebDialog page() {
        return (NXPWebDialog) activity.getFragmentManager().findFragmentByTag("NXPWebDialog");
    }

    @Test
    public void completedPageSignsInWithTheIdToken() {
        String claims = Base64.encodeToString("{\"sub\":\"apple-001\",\"email\":\"a@example.com\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String idToken = "hdr." + claims + ".sig";

        page().handleScheme("nexon://apple-sign-in/complete?token={\"id_token\":\"" + idToken + "\",\"refresh_token\":\"r-1\"}");

        assertNull(failure);
        assertEquals(NXToyLoginType.LoginTypeApple.getValue(), success.getLoginType());
        assertEquals("apple-001", success.getId());
        assertEquals(idToken, new String(success.getPasswordChars()));
        assertTrue(apple.isConnected());
    }

    @Test
    public void userCancelOnThePageIsAppleCancel() {
        page().handleScheme("nexon://apple-sign-in/fail?error=user_cancelled_authorize");

        assertNull(success);
        assertEquals(NXToyErrorCode.APPLE_AUTH_USER_CANCELED.getCode(), failure.errorCode);
    }
}
