package com.callalin.platform.ui.auth.provider.beanfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kr.co.callalin.npaccount.NPAccount;

/**
 * Beanfun sign-in through the beanfun app: the provider starts the app for a result and the game
 * hands the app's answer back through NPAccount.onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthBeanfunSignInTest {
    private NXPProviderAuthenticationInfo success;
    private NXPAuthError failure;
    private Activity activity;
    private ApplicationInfo appInfo;
    private Bundle savedMetaData;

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
        appInfo = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        savedMetaData = appInfo.metaData;
        // The beanfun app answers the login intent.
        ResolveInfo beanfunApp = new ResolveInfo();
        beanfunApp.activityInfo = new ActivityInfo();
        beanfunApp.activityInfo.packageName = "tw.beanfun.app";
        beanfunApp.activityInfo.name = "tw.beanfun.app.GameLoginActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("beanfunapp://gameLogin")), beanfunApp);
    }

    @After
    public void tearDown() {
        appInfo.metaData = savedMetaData;
        NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
    }

    private void configure(String clientId, String gameName) {
        Bundle metaData = new Bundle(savedMetaData);
        metaData.putString("toy.beanfunClientId", clientId);
        metaData.putString("toy.beanfunGameName", gameName);
        appInfo.metaData = metaData;
        NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
    }

    private ShadowActivity.IntentForResult signIn() {
        new NUIBeanfun(activity).signIn(activity, listener);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Intent answer(String json) {
        return new Intent().putExtra("openid_result_data", json);
    }

    @Test
    public void beanfunAppTokenSignsIn() {
        configure("gama-client-7", "Game Seven");
        ShadowActivity.IntentForResult started = signIn();

        assertEquals(Uri.parse("beanfunapp://gameLogin"), started.intent.getData());
        assertTrue(started.intent.getStringExtra("openid_request_data").contains("\"gamaId\":\"gama-client-7\""));

        NPAccount.getInstance(activity).onActivityResult(activity, started.requestCode, Activity.RESULT_OK,
                answer("{\"accessToken\":\"bf-token-42\"}"), null);

        assertNull(failure);
        assertEquals(NXToyLoginType.LoginTypeBeanfun.getValue(), success.getLoginType());
        assertEquals("bf-token-42", new String(success.getPasswordChars()));
    }

    @Test
    public void answerWithoutTokenIsInvalidResponse() {
        configure("gama-client-7", "Game Seven");
        ShadowActivity.IntentForResult started = signIn();

        NPAccount.getInstance(activity).onActivityResult(activity, started.requestCode, Activity.RESULT_OK,
                answer("{\"accessToken\":\"\"}"), null);

        assertNull(success);
        assertEquals(AuthErrorCode.BeanfunInvalidSignInResponse.value, failure.errorCode);
    }

    @Test
    public void closedBeanfunAppIsUserCancel() {
        configure("gama-client-7", "Game Seven");
        ShadowActivity.IntentForResult started = signIn();

        NPAccount.getInstance(activity).onActivityResult(activity, started.requestCode, Activity.RESULT_CANCELED, null, null);

        assertEquals(AuthErrorCode.UserCancel.value, failure.errorCode);
        assertEquals("Login was canceled.", failure.errorText);
    }

    @Test
    public void missingGameNameFailsBeforeAnyScreen() {
        configure("gama-client-7", "");

        assertNull(signIn());
        assertEquals(AuthErrorCode.BeanfunInvalidClientId.value, failure.errorCode);
    }
}
