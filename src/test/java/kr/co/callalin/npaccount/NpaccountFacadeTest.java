package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.games.Games;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;
import kr.co.callalin.npaccount.auth.inappaccount.NPInAppAccountObserver;
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;

/** The account facade as the app calls it: session, user info, in-app accounts, sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class NpaccountFacadeTest {
    private ToyServerStub server;
    private Activity activity;
    private NPAccount account;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXToySessionManager.getInstance().onUpdateUser(null);
        Games.getInstance().setGameServerCode(null);
        account = NPAccount.getInstance(activity);
        account.removeAllInAppAccountInfo();
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static NXToySession signedIn() {
        NXToySession session = new NXToySession("1001", NPAccount.LoginTypeNXCom, "npt-1001-1");
        session.setNpsn(1001L);
        session.setEmailId("player@example.com");
        NXToySessionManager.getInstance().onUpdateUser(session);
        return session;
    }

    private static NXToyResult await(AtomicReference<NXToyResult> result) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no result reached the listener", result.get());
        return result.get();
    }

    @Test
    public void savedSessionIsSignedInAndItsUserInfoReadBack() throws Exception {
        signedIn();
        assertEquals(NPAccount.LoginTypeNXCom, account.getLoginType());

        AtomicReference<NXToyResult> result = new AtomicReference<>();
        account.getUserInfo(activity, result::set);
        NXToyUserInfoResult userInfo = (NXToyUserInfoResult) await(result);

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), userInfo.errorCode);
        assertEquals("1001", userInfo.result.guid);
        assertEquals("npt-1001-1", userInfo.result.npToken);
        assertEquals("the server's answer", "player1001@mail.example", userInfo.result.email);
    }

    @Test
    public void cachedAccountIsListedClearedAndSignedInAgainByGuid() throws Exception {
        signedIn();
        account.loginByGuid(activity, "1001", NPAccount.LoginTypeNXCom, r -> { });
        List<NPInAppAccountInfo> list = account.getInAppAccountInfoList();
        assertEquals(1, list.size());
        assertEquals("1001", list.get(0).getGuid());
        assertEquals(NPAccount.LoginTypeNXCom, list.get(0).getLoginType());

        account.clearCurrentUser();
        assertEquals(NPAccount.LoginTypeNotLogined, account.getLoginType());

        AtomicReference<NXToyResult> result = new AtomicReference<>();
        account.loginByGuid(activity, "1001", NPAccount.LoginTypeNXCom, result::set);
        NXToyLoginResult login = (NXToyLoginResult) await(result);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), login.errorCode);
        assertEquals(1001L, login.result.npSN);
        // Signed in again on the server with the cached token: a new token of the same user.
        assertTrue(NXToySessionManager.getInstance().getValidSession().getNptoken().startsWith("npt-1001-"));

        assertTrue(account.removeInAppAccountInfo("1001"));
        assertTrue(account.getInAppAccountInfoList().isEmpty());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        signedIn();
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        account.logout(result::set);

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(result).errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());
        assertEquals(NPAccount.LoginTypeNotLogined, account.getLoginType());
    }

    @Test
    public void serverErrorCodeReachesTheUserInfoListener() throws Exception {
        signedIn();
        Games.getInstance().setGameServerCode("maintenance-1");
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        account.getUserInfo(activity, result::set);

        assertEquals(ToyServerStub.MAINTENANCE_CODE, await(result).errorCode);
    }

    @Test
    public void userInfoWithoutSessionAnswersNotSignedIn() {
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        account.getUserInfo(activity, result::set);

        assertEquals(NXToyErrorCode.NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.getCode(), result.get().errorCode);
    }

    @Test
    public void observerHearsTheCachedAccounts() throws Exception {
        AtomicReference<List<NPInAppAccountInfo>> heard = new AtomicReference<>();
        NPInAppAccountObserver observer = heard::set;
        account.addInAppAccountObserver(observer);
        try {
            signedIn();
            account.loginByGuid(activity, "1001", NPAccount.LoginTypeNXCom, r -> { });
            long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
            while (heard.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(heard.get());
            assertEquals("1001", heard.get().get(0).getGuid());
        } finally {
            account.removeInAppAccountObserver(observer);
        }
    }
}
