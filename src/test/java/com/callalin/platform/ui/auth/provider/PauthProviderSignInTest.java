package com.callalin.platform.ui.auth.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.service.INXPService;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPKrpcProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.terms.PserviceTermsTest;
import com.callalin.platform.ui.security.otp.NXPNexonPlayOtpProvider;
import com.callalin.platform.ui.service.NUIService;
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;

/**
 * A sign-in with a chosen login type, as the login select dialog and the account menu start it:
 * NXToyAuthManager -> NXPProviderManager's provider -> signIn.nx on the account platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthProviderSignInTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> answer = new AtomicReference<>();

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
    }

    @After
    public void tearDown() {
        NXPService.INSTANCE.setAuthenticationEnvironment(NXPAuthenticationEnvironment.UNKNOWN);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private NXToyResult await() throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the listener", answer.get());
        return answer.get();
    }

    private void login(NXToyLoginType type) {
        NXToyAuthManager.getInstance().loginWithType(activity, type.getValue(), answer::set);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the sign-in dialog shown under the tag and presses its sign-in button. */
    private void signInOnDialog(String tag, int idField, int passwordField, int button, String id, String password) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", dialog);
        View view = dialog.getView();
        ((EditText) view.findViewById(idField)).setText(id);
        ((EditText) view.findViewById(passwordField)).setText(password);
        View signIn = view.findViewById(button);
        assertTrue(signIn.isEnabled());
        signIn.performClick();
    }

    @Test
    public void nexonComSignInStoresTheSession() throws Exception {
        login(NXToyLoginType.LoginTypeNXCom);
        signInOnDialog("NXPNXComSignInDialog", R.id.nexon_login_id_input, R.id.nexon_login_password_input,
                R.id.nexon_login_btn, "player@mail.example", "pw-player@mail.example");

        NXToyResult result = await();
        assertEquals(result.errorText, NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        assertNotNull(session);
        assertEquals("2889110", session.getUserId());
        // Signed-in requests send the npsn read from the guid (the npsn header).
        assertEquals(2889110L, NXToySessionManager.getInstance().getAuthRequestCredential().getNpsn());
        assertEquals(NXToyLoginType.LoginTypeNXCom.getValue(), session.getType());
    }

    @Test
    public void nexonComSignInPassesTheNexonPlayOtpStepInKoreanPcEnvironment() throws Exception {
        NXPService.INSTANCE.setAuthenticationEnvironment(NXPAuthenticationEnvironment.KRPC);
        login(NXToyLoginType.LoginTypeNXCom);
        signInOnDialog("NXPNXComSignInDialog", R.id.nexon_login_id_input, R.id.nexon_login_password_input,
                R.id.nexon_login_btn, "otpuser", "pw-otpuser");

        // The stand-in's security info names no OTP for the user: the step passes its token on.
        NXToyResult result = await();
        assertEquals(result.errorText, NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertEquals("2479506", NXToySessionManager.getInstance().getValidSession().getUserId());
    }

    /** A Korean PC service that uses Nexon OTP, as enter toy would load it. */
    private static class OtpService implements INXPService {
        @Override public NXPAuthenticationEnvironment getAuthenticationEnvironment() { return NXPAuthenticationEnvironment.KRPC; }
        @Override public boolean useKrpcSimpleSignUp() { return false; }
        @Override public boolean useArenaSimpleSignUp() { return false; }
        @Override public boolean canDeleteGlobalAccount() { return false; }
        @Override public boolean canDeleteKRPCAccount() { return false; }
        @Override public boolean useNexonOTP() { return true; }
        @Override public boolean useArena2FA() { return false; }
        @Override public String getAppAppAuthLoginIconUrl() { return ""; }
    }

    /** Starts a Nexon Play OTP step, passes the security check the server asks for, and gives the token it hands on. */
    private String otpStepThroughSecurityCheck(Consumer<NXPProviderAuthenticationListener> step) throws Exception {
        AtomicReference<String> heard = new AtomicReference<>();
        step.accept(new NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(NXPProviderAuthenticationInfo info) {
                heard.set(((NXPKrpcProviderAuthenticationInfo) info).getAuthRequestToken());
            }

            @Override
            public void onFailure(NXPAuthError error) {
                heard.set("failed " + error.errorCode);
            }
        });
        NUIWebDialogBase check = PserviceTermsTest.await(
                () -> (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUITurnstileDialog"));
        assertNotNull("the security check is shown", check);
        check.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null,
                "insign://security-check/turnstile?success=true&turnstile_token=cf-1");
        return PserviceTermsTest.await(heard::get);
    }

    @Test
    public void nexonPlayOtpStepSendsTheSecurityCheckTokenItWasAskedFor() throws Exception {
        NXPService.INSTANCE.setService(new OtpService());
        try {
            otpStepsSendTheSecurityCheckToken();
        } finally {
            NXPService.INSTANCE.setService(NUIService.getInstance());
        }
    }

    private void otpStepsSendTheSecurityCheckToken() throws Exception {
        NXToySession session = new NXToySession("777", NXToyLoginType.LoginTypeNXCom.getValue(), "token-777");
        session.setMemberSNForAutoSignIn(ToyServerStub.TURNSTILE_MEMBER_SN);
        assertEquals("sid-" + ToyServerStub.TURNSTILE_MEMBER_SN, otpStepThroughSecurityCheck(
                listener -> new NXPNexonPlayOtpProvider().authenticateWithOtpForCachedSession(activity, session, listener)));

        NXPProviderAuthenticationInfo info = new NXPProviderAuthenticationInfo(
                NXToyLoginType.LoginTypeNXCom.getValue(), "check-user", "pw".toCharArray(), "check-user");
        assertEquals("sid-check-user", otpStepThroughSecurityCheck(
                listener -> new NXPNexonPlayOtpProvider().authenticateWithOtp(activity, info, listener)));
    }

    @Test
    public void arenaSignInWithAWrongPasswordIsRefused() throws Exception {
        login(NXToyLoginType.LoginTypeNXArena);
        signInOnDialog("NXPArenaLoginDialog", R.id.arena_login_id_input, R.id.arena_login_password_input,
                R.id.arena_login_btn, "hero@arena.example", "not-the-password");

        NXToyResult result = await();
        assertEquals(NXToyErrorCode.ARENA_AUTH_WRONG_PASSWORD.getCode(), result.errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());

        answer.set(null);
        login(NXToyLoginType.LoginTypeNXArena);
        signInOnDialog("NXPArenaLoginDialog", R.id.arena_login_id_input, R.id.arena_login_password_input,
                R.id.arena_login_btn, "hero@arena.example", "pw-hero@arena.example");
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await().errorCode);
        assertEquals("2370044", NXToySessionManager.getInstance().getValidSession().getUserId());
    }

    @Test
    public void arenaSignInPassesTheArena2FAStepInArenaEnvironment() throws Exception {
        NXPService.INSTANCE.setAuthenticationEnvironment(NXPAuthenticationEnvironment.ARENA);
        login(NXToyLoginType.LoginTypeNXArena);
        signInOnDialog("NXPArenaLoginDialog", R.id.arena_login_id_input, R.id.arena_login_password_input,
                R.id.arena_login_btn, "knight@arena.example", "pw-knight@arena.example");

        NXToyResult result = await();
        assertEquals(result.errorText, NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertEquals("2758231", NXToySessionManager.getInstance().getValidSession().getUserId());
    }

    @Test
    public void facebookRefusalReachesTheListener() throws Exception {
        login(NXToyLoginType.LoginTypeFaceBook);

        NXToyResult result = await();
        assertTrue(result instanceof ToyLoginResult);
        assertEquals(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), result.errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());
    }

    /** Runs the body with the game's Play Games app id in the manifest's meta-data. */
    private void withPlayGamesAppId(ThrowingRunnable body) throws Exception {
        android.content.pm.ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        android.os.Bundle saved = info.metaData;
        info.metaData = saved == null ? new android.os.Bundle() : new android.os.Bundle(saved);
        info.metaData.putString("com.google.android.gms.games.APP_ID", "1234567890");
        NXPApplicationConfigManager.getInstance().initialize(com.callalin.core.android.NXPApplicationManager.getInstance());
        try {
            NXPProviderManager.getInstance().initialize(activity);
            body.run();
        } finally {
            info.metaData = saved;
            NXPApplicationConfigManager.getInstance().initialize(com.callalin.core.android.NXPApplicationManager.getInstance());
        }
    }

    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void playGamesPlayerWhoDoesNotSignInGetsTheProviderError() throws Exception {
        withPlayGamesAppId(() -> {
            login(NXToyLoginType.LoginTypeGameCenter);

            assertEquals(NXToyErrorCode.GOOGLE_GAME_SIGN_IN_FAILED.getCode(), await().errorCode);
            assertNull(NXToySessionManager.getInstance().getValidSession());
        });
    }

    @Test
    public void gamePlatformConnectOfTheEngineGoesToPlayGames() throws Exception {
        withPlayGamesAppId(() -> {
            kr.co.callalin.npaccount.NPAccount account = kr.co.callalin.npaccount.NPAccount.getInstance(activity);
            assertTrue(account.isEnableGamePlatform());
            account.connectGamePlatform(activity, answer::set);

            assertEquals(NXToyErrorCode.GOOGLE_GAME_SIGN_IN_FAILED.getCode(), await().errorCode);
        });
    }

    @Test
    public void kakaoUserWhoCancelsGetsKakaoLoginCanceled() throws Exception {
        NXPProviderManager.getInstance().initialize(activity);
        NXPProviderManager.getInstance().getKakaoProvider().initialize(activity, null);
        login(NXToyLoginType.LoginTypeKakao);

        assertEquals(NXToyErrorCode.KAKAO_LOGIN_CANCELED.getCode(), await().errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());
    }
}
