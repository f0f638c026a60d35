package kr.co.callalin.npaccount.jnisupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.datasdk.NXDAnalyticsResult;
import com.callalin.platform.games.Games;
import com.callalin.platform.stat.NXPNXLog;
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.toyserver.ToyServerStub;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;

/** The game engine's side: the JNI entry's static calls in a game's order, each listener's answer read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PnpaEngineTest {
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
    }

    @After
    public void tearDown() {
        Games.getInstance().setGameServerCode(null);
        NXToyCommonPreferenceController.getInstance().removeCacheEnterToyResultJsonString();
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the listener", value.get());
        return value.get();
    }

    @Test
    public void gameInitializesReadsItsGuestShowsAPageLogsAndSignsOut() throws Exception {
        AtomicReference<NXToyResult> initialized = new AtomicReference<>();
        NPAccountJNISupport.initialize(account, activity, initialized::set);
        assertEquals(NXToyRequestTag.EnterToy.getValue(), await(initialized::get).requestTag);
        assertEquals("nobody is signed in yet", NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), initialized.get().errorCode);

        // The guest the game signed in as on an earlier run: its saved session.
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1001", NPAccount.LoginTypeGuest, "npt-1001"));
        assertEquals(NPAccount.LoginTypeGuest, NPAccountJNISupport.getLoginType(account));

        AtomicReference<NXToyResult> userInfo = new AtomicReference<>();
        NPAccountJNISupport.getUserInfo(account, activity, userInfo::set);
        NXToyUserInfoResult info = (NXToyUserInfoResult) await(userInfo::get);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), info.errorCode);
        assertEquals("1001", info.result.guid);
        assertEquals("the server's fields are kept", "Player 1001", info.result.name);
        assertEquals("NPA1001", info.result.npaCode);
        assertEquals("NPA1001", NXToySessionManager.getInstance().getSession().getNpaCode());

        AtomicReference<NXToyCloseResult> closed = new AtomicReference<>();
        NPAccountJNISupport.showWeb(account, activity, "{\"url\":\"" + server.baseUrl() + "/event\",\"title\":\"Event\"}", null, closed::set);
        shadowOf(Looper.getMainLooper()).idle();
        NUIWebDialogBase page = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWeb");
        assertNotNull("the page is shown", page);
        assertEquals(server.baseUrl() + "/event", page.getWebInfo().getUrl());
        page.onBackPressed();
        assertNotNull(await(closed::get).screenName);

        // The game closes the page it opened: its close listener hears that too.
        closed.set(null);
        NPAccountJNISupport.showWeb(account, activity, "{\"url\":\"" + server.baseUrl() + "/event\",\"title\":\"Event\"}", null, closed::set);
        shadowOf(Looper.getMainLooper()).idle();
        NPAccountJNISupport.closeWeb(account, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(await(closed::get).screenName);

        // The game's service key names its analytics service (its fourth part); the log module starts with it.
        assertTrue(NPAccountJNISupport.setServiceKey(account, "2003.key.toy.55"));
        NXPNXLog.INSTANCE.initialize(activity.getApplication());
        AtomicReference<NXDAnalyticsResult> logged = new AtomicReference<>();
        NPAccountJNISupport.sendNXLog(account, "GameStart", "{\"stage\":1}", logged::set);
        assertTrue(await(logged::get).isSuccess());
        JsonObject sent = await(() -> server.nxLogs().stream().filter(log -> log.get("type").getAsString().equals("GameStart")).findFirst().orElse(null));
        assertEquals("{\"stage\":1}", sent.get("body").getAsString());

        AtomicReference<NXToyResult> signedOut = new AtomicReference<>();
        NPAccountJNISupport.signOut(account, activity, signedOut::set);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(signedOut::get).errorCode);
        assertEquals(NPAccount.LoginTypeNotLogined, NPAccountJNISupport.getLoginType(account));
    }

    @Test
    public void pageAskedWithoutATitleBarShowsNone() throws Exception {
        NPAccountJNISupport.showWeb(account, activity, "{\"url\":\"" + server.baseUrl() + "/event\",\"titleBar\":false}", null, result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        NUIWebDialogBase page = (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWeb");
        assertFalse(page.getWebInfo().hasTitleBar());
    }

    @Test
    public void callRefusedByTheServerReachesItsListenerWithTheError() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1001", NPAccount.LoginTypeGuest, "npt-1001"));
        Games.getInstance().setGameServerCode("maintenance-1");

        AtomicReference<NXToyResult> userInfo = new AtomicReference<>();
        NPAccountJNISupport.getUserInfo(account, activity, userInfo::set);

        assertEquals(ToyServerStub.MAINTENANCE_CODE, await(userInfo::get).errorCode);
    }
}
