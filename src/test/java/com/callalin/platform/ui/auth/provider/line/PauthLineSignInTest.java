package com.callalin.platform.ui.auth.provider.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.web.NUIWebDialogBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LINE sign-in on LINE's web login: the Bolt server's callback page ends it. */
@RunWith(RobolectricTestRunner.class)
public class PauthLineSignInTest {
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
    }

    private void reachCallback(String query) {
        new NUILineLogin(activity).signIn(activity, listener);
        activity.getFragmentManager().executePendingTransactions();
        NUIWebDialogBase dialog = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWebDialog");
        String callback = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt)
                + "/auth/callback/line.nx?" + query;
        dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null, callback);
    }

    @Test
    public void callbackWithTokenSignsIn() {
        reachCallback("token=line-token-9&userId=U1234");

        assertNull(failure);
        assertEquals(NXToyLoginType.LoginTypeLine.getValue(), success.getLoginType());
        assertEquals("U1234", success.getId());
        assertEquals("line-token-9", new String(success.getPasswordChars()));
    }

    @Test
    public void callbackWithErrorFails() {
        reachCallback("error=access_denied&token=t&userId=U1");

        assertNull(success);
        assertEquals(NXToyErrorCode.LINE_LOGIN_FAILED.getCode(), failure.errorCode);
    }
}
