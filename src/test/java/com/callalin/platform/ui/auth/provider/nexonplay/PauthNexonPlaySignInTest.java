package com.callalin.platform.ui.auth.provider.nexonplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPProxyProviderAuthenticationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-in through the Nexon Play app, which answers with a local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PauthNexonPlaySignInTest {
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

    /** The app itself answers nexonplay:// and nxappauth:// (NXPExternalLinkActivity). */
    private static final String LINK_ACTIVITY = "com.callalin.nxplay.NXPExternalLinkActivity";

    @Test
    public void theAppsAnswerBecomesAProxiedCredential() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new NUINexonPlay(activity.getApplicationContext()).signIn(activity, listener);
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        Uri loginUri = opened.getData();
        assertEquals("nxappauth", loginUri.getScheme());
        assertEquals("appauth", loginUri.getQueryParameter("landingUrl"));

        Bundle answer = new Bundle();
        answer.putString("requestId", "np-user-7");
        answer.putString("token", "np-token");
        answer.putString("loginType", String.valueOf(NXToyLoginType.LoginTypeGoogle.getValue()));
        answer.putString("email", "user@example.com");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(NUINexonPlay.class.getName()).putExtra("bundle", answer));
        ShadowLooper.idleMainLooper();

        assertNull(failure);
        assertTrue(success instanceof NXPProxyProviderAuthenticationInfo);
        assertEquals(NXToyLoginType.LoginTypeNexonPlay.getValue(), success.getLoginType());
        assertEquals("np-user-7", success.getId());
        assertEquals("np-token", new String(success.getPasswordChars()));
        assertEquals(NXToyLoginType.LoginTypeGoogle,
                ((NXPProxyProviderAuthenticationInfo) success).getProxiedLoginType());
    }

    @Test
    public void withoutTheAppTheStorePopupCancelsTheSignIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName(activity, LINK_ACTIVITY));

        new NUINexonPlay(activity.getApplicationContext()).signIn(activity, listener);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NUIAlertDialog);
        ((NUIAlertDialog) dialog).getAlertView().findViewById(R.id.alert_btn_negative).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(success);
        assertEquals(AuthErrorCode.CanceledNexonPlayAppInstall.value, failure.errorCode);
        assertEquals(activity.getString(R.string.npres_logincancel), failure.errorText);
    }
}
