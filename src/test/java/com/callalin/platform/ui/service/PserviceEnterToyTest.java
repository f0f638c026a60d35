package com.callalin.platform.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.internal.EnterToyResult;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game's start, NPAccount.initialize, through the platform's service (enterToy). */
@RunWith(RobolectricTestRunner.class)
public class PserviceEnterToyTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> heard = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToyCommonPreferenceController.getInstance().setAdvertisingId("ad-1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        Games.getInstance().setGameServerCode(null);
        NXToyCommonPreferenceController.getInstance().removeCacheEnterToyResultJsonString();
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    static NXToySession guest(String npsn) {
        NXToySession session = new NXToySession(npsn, NPAccount.LoginTypeGuest, "token-" + npsn);
        session.setNpsn(Long.parseLong(npsn));
        return session;
    }

    static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private NXToyResult initialize() throws InterruptedException {
        heard.set(null);
        NPAccount.getInstance(activity).initialize(activity, (NXPToyInitializeListener) heard::set);
        return await(heard::get);
    }

    @Test
    public void initializeLoadsTheServiceTheSignInScreensRead() throws Exception {
        NXToyResult result = initialize();

        assertEquals(NXToyRequestTag.EnterToy.getValue(), result.requestTag);
        assertEquals("nobody is signed in yet", NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), result.errorCode);
        String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();
        assertEquals("Game " + serviceId, ((EnterToyResult) result).result.service.title);
        assertTrue(NUIService.getInstance().isLoaded());
        assertTrue("the in-sign setting reaches the sign-up screens", NXPService.INSTANCE.useKrpcSimpleSignUp());
        assertTrue(NXPService.INSTANCE.getAuthenticationEnvironment().name().matches("KRPC|ARENA"));
        assertEquals("[1,101,103]", NXToyCommonPreferenceController.getInstance().getUseMemberships());
        assertTrue("Korean PC and Arena accounts can be deleted", NPAccount.getInstance(activity).canDeleteAccount());
    }

    @Test
    public void maintenanceAnswersItsCodeAndNoticeThenTheKeptAnswerForAMinute() throws Exception {
        Games.getInstance().setGameServerCode("maintenance-7");

        NXToyResult result = initialize();
        assertEquals(NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.getCode(), result.errorCode);
        assertEquals("Server maintenance-7 is under maintenance.", result.errorDetail);

        server.stop();
        Games.getInstance().setGameServerCode(null);
        NXToyResult again = initialize();
        assertEquals("the kept answer, with the server gone", NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.getCode(), again.errorCode);
    }

    @Test
    public void bannedUserSeesTheBanAndIsSignedOut() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(guest("5403"));

        NPAccount.getInstance(activity).initialize(activity, (NXPToyInitializeListener) heard::set);
        NUIAlertDialog popup = await(() -> (NUIAlertDialog) ShadowDialog.getLatestDialog());
        assertNotNull("the ban popup", popup);
        assertTrue(showsText(popup.getAlertView(), "This account is banned.(" + AuthErrorCode.AuthBannedUser.value + ")"));
        assertNull("held back while the popup shows", heard.get());

        popup.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        NXToyResult result = await(heard::get);
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), result.errorCode);
        assertNull("signed out", NXToySessionManager.getInstance().getValidSession());
    }

    @Test
    public void maintenanceCheckNeedsASignedInUserAndAGameServerCode() throws Exception {
        AtomicReference<NXToyResult> checked = new AtomicReference<>();
        NPAccount.getInstance(activity).checkMaintenance("world-1", checked::set);
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), await(checked::get).errorCode);

        NXToySessionManager.getInstance().onUpdateUser(guest("1234"));
        checked.set(null);
        NPAccount.getInstance(activity).checkMaintenance("", checked::set);
        assertEquals(NXToyErrorCode.CHECK_MAINTENANCE_INVALID_GAME_SERVER_CODE.getCode(), await(checked::get).errorCode);

        checked.set(null);
        NPAccount.getInstance(activity).checkMaintenance("maintenance-2", checked::set);
        assertEquals(NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.getCode(), await(checked::get).errorCode);
        assertEquals("maintenance-2", Games.getInstance().getGameServerCode());
    }
}
