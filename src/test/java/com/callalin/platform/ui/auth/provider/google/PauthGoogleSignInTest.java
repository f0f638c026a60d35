package com.callalin.platform.ui.auth.provider.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kr.co.callalin.npaccount.NPAccount;

/**
 * Google sign-in as a game runs it: the provider starts Google's sign-in screen for a result, and
 * the game hands that result back through NPAccount.onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthGoogleSignInTest {
    private NXPProviderAuthenticationInfo success;
    private NXPAuthError failure;
    private Activity activity;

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
        // The game's manifest names its server client id; the provider reads it at construction.
        ApplicationInfo appInfo = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        Bundle metaData = new Bundle(appInfo.metaData);
        metaData.putString("com.google.oauth.server_web_client_id", "game-server.apps.example");
        appInfo.metaData = metaData;
    }

    private int signInAndGetRequestCode() {
        new NPGoogleSignIn(activity).signIn(activity, listener);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        return started.requestCode;
    }

    @Test
    public void cancelledSignInScreenFailsWithUserCancel() {
        int requestCode = signInAndGetRequestCode();
        assertEquals(NPGoogleSignIn.RC_SIGN_IN, requestCode);

        NPAccount.getInstance(activity).onActivityResult(activity, requestCode, Activity.RESULT_CANCELED, null, null);

        assertNull(success);
        assertEquals(NXToyErrorCode.GOOGLE_LOGIN_USER_CANCEL.getCode(), failure.errorCode);
    }

    @Test
    public void okResultWithoutAccountFailsWithGoogleStatus() {
        int requestCode = signInAndGetRequestCode();

        NPAccount.getInstance(activity).onActivityResult(activity, requestCode, Activity.RESULT_OK, new Intent(), null);

        assertNull(success);
        // Google's own status code (INTERNAL_ERROR) is passed through.
        assertEquals(8, failure.errorCode);
    }

    @Test
    public void otherResultCodeFailsWithLoginFail() {
        int requestCode = signInAndGetRequestCode();

        NPAccount.getInstance(activity).onActivityResult(activity, requestCode, 7, null, null);

        assertEquals(NXToyErrorCode.GOOGLE_LOGIN_FAIL.getCode(), failure.errorCode);
        assertEquals("google error code:7", failure.errorText);
    }
}
