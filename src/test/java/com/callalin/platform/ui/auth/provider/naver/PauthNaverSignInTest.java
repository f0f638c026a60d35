package com.callalin.platform.ui.auth.provider.naver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Naver sign-in over the Naver Login SDK, whose stand-in here can't sign anyone in: the SDK's
 * cancel reaches the channel provider as Naver's user-cancel code.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthNaverSignInTest {
    private NXPProviderAuthenticationInfo success;
    private NXPAuthError failure;
    private Activity activity;
    private ApplicationInfo appInfo;
    private Bundle savedMetaData;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appInfo = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        savedMetaData = appInfo.metaData;
    }

    @After
    public void tearDown() {
        appInfo.metaData = savedMetaData;
    }

    @Test
    public void sdkCancelFailsTheChannelSignIn() {
        Bundle metaData = new Bundle(savedMetaData);
        metaData.putString("NAVER_OAUTH_CLIENT_ID", "naver-client");
        metaData.putString("NAVER_OAUTH_CLIENT_SECRET", "naver-secret");
        metaData.putString("NAVER_OAUTH_CLIENT_NAME", "Game");
        appInfo.metaData = metaData;

        NXPNaverChannel channel = new NXPNaverChannel(activity, new NUINaver(activity));
        channel.signIn(activity, new NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo) {
                success = authenticationInfo;
            }

            @Override
            public void onFailure(@NonNull NXPAuthError error) {
                failure = error;
            }
        });
        ShadowLooper.idleMainLooper();

        assertNull(success);
        assertEquals(NXToyErrorCode.NAVERCHN_LOGIN_USER_CANCELED.getCode(), failure.errorCode);
    }

    @Test
    public void withoutClientSettingsThereIsNoNaverProvider() {
        appInfo.metaData = new Bundle(savedMetaData);
        assertThrows(IllegalStateException.class, () -> new NUINaver(activity));
    }
}
