package kr.co.callalin.npaccount.auth.inappaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.auth.inappaccount.NXPInAppAccount;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.games.Games;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Switching to another account of the in-app account list through NPAccount.loginByGuid: the
 * cached account signs in again on the account platform's stand-in with its cached token.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthInAppAccountChangeTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        Games.getInstance().setGameServerCode("");
        NXToySessionManager.getInstance().onUpdateUser(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        NPInAppAccount.getInstance().removeAllInAppAccountInfo();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static NXToyResult await(AtomicReference<NXToyResult> heard) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (heard.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the listener", heard.get());
        return heard.get();
    }

    /** A Facebook sign-in on the server, kept in the in-app account list as a game's sign-in is. */
    private NXToySession signInAndCache(String id) throws InterruptedException {
        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NXToyAuthManager.getInstance().signInWithAuthInfo(activity,
                new NXPProviderAuthenticationInfo(NXToyLoginType.LoginTypeFaceBook.getValue(), id, "fb-token".toCharArray()), heard::set);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(heard).errorCode);
        NPInAppAccount.getInstance().saveValidSessionForInAppAccountCache();
        return NXToySessionManager.getInstance().getValidSession();
    }

    @Test
    public void aCachedAccountSignsInAgainAndBecomesTheSession() throws Exception {
        NXToySession first = signInAndCache("alice");
        signInAndCache("bob");

        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).loginByGuid(activity, first.getUserId(), NXToyLoginType.LoginTypeFaceBook.getValue(), heard::set);
        NXToyResult result = await(heard);

        assertEquals(result.errorText, NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        NXToySession now = NXToySessionManager.getInstance().getValidSession();
        assertEquals("2467719", now.getUserId());
        assertNotEquals("the server gives a new token", first.getNptoken(), now.getNptoken());
        // The account moves to the top of the list, with its new token.
        assertEquals("2467719", NXPInAppAccount.getCachedAccountList().get(0).getUserId());
        assertEquals(now.getNptoken(), NXPInAppAccount.getCachedAccountList().get(0).getNptoken());
        assertEquals(2, NXPInAppAccount.getCachedCount());
    }

    @Test
    public void theMigrationOfACachedAccountKeepsItOnce() throws Exception {
        // the main screen's SDK start migrates the signed-in user whether or not it is cached
        signInAndCache("alice");
        NPInAppAccount.getInstance().migrateCurrentUserToInAppAccountCache();
        assertEquals(1, NXPInAppAccount.getCachedCount());
    }

    @Test
    public void aCachedAccountWhoseTokenTheServerRefusesStaysOut() throws Exception {
        NXToySession first = signInAndCache("alice");
        NXPInAppAccount.removeCachedAccount(first);
        NXPInAppAccount.saveInAppAccountCache(first.copyWith("npt-1-expired"));
        NXToySession bob = signInAndCache("bob");

        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).loginByGuid(activity, first.getUserId(), NXToyLoginType.LoginTypeFaceBook.getValue(), heard::set);

        assertEquals(AuthErrorCode.InvalidAuth.value, await(heard).errorCode);
        assertEquals(bob.getUserId(), NXToySessionManager.getInstance().getValidSession().getUserId());
    }
}
