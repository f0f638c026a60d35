package com.callalin.platform.ui.auth.provider.playnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.auth.playnow.NXPLocalCredential;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Play Now's guest sign-in: the credential the Play Now page saved on the device is exchanged by the
 * server (the stand-in) for a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthPlayNowSignInTest {
    private ToyServerStub server;
    private Activity activity;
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

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXToySessionManager.getInstance().onUpdateUser(null);
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Saves a credential the way the Play Now page's saveLocalCredential does. */
    private void savedCredential(String playNowUserID, String localCredentialID) {
        NXPLocalCredential.generate(activity, credential -> {
            credential.playNowUserID = playNowUserID;
            credential.identifier = localCredentialID;
            credential.serviceID = "svc-1";
        }).saveLocalCredential();
    }

    private void signInAndWait() throws InterruptedException {
        new NXPPlayNow(activity).signIn(activity, listener);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (success == null && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void savedCredentialIsExchangedForTicket() throws Exception {
        savedCredential("pn-77", "lc-77");

        signInAndWait();

        assertNull(failure);
        assertEquals(NXToyLoginType.LoginTypePlayNow.getValue(), success.getLoginType());
        assertTrue(success.getTicket(), success.getTicket().startsWith("pnt-pn-77-"));
        assertNotNull(NXPLocalCredential.load(activity));
    }

    @Test
    public void credentialOfRemovedUserIsDeletedAndReportedNotFound() throws Exception {
        savedCredential("gone-5", "lc-5");

        signInAndWait();

        assertNull(success);
        assertEquals(AuthErrorCode.PlayNowLocalCredentialNotFound.value, failure.errorCode);
        assertNull(NXPLocalCredential.load(activity));
        int served = server.requestCount();

        // The next sign-in fails at once, with nothing sent.
        failure = null;
        signInAndWait();
        assertEquals(AuthErrorCode.PlayNowLocalCredentialNotFound.value, failure.errorCode);
        assertEquals(served, server.requestCount());
    }
}
