package com.callalin.nxplay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPIntroActivity;
import com.callalin.nxplay.NXPOptimizeActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kr.co.callalin.npaccount.NPAccount;

/**
 * A new user's first run, from the launcher to the main screen signed in, with the app API and
 * account stand-ins; the sign-in's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSignInTest {

    private ToyServerStub toy;
    private NXPApiStubServer api;

    @Before
    public void setUp() throws Exception {
        toy = new ToyServerStub().start();
        System.setProperty("toy.server.url", toy.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        NXPPrefCtl.getInstance(app).getEditor().clear().commit();
        NPAccount.getInstance(app).removeAllInAppAccountInfo();
        NXToySessionManager.getInstance().onUpdateUser(null);
        String udid = NXPNativeUtil.getCacheUDID(app);
        api = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", api.baseUrl());
    }

    @After
    public void tearDown() {
        api.stop();
        toy.stop();
        System.clearProperty("nxplay.api.baseUrl");
        System.clearProperty("toy.server.url");
    }

    @Test
    public void newUserGetsFromLauncherToMainSignedIn() throws Exception {
        NXPApplication.isMainCompleteGetUserInfo = false;
        NXPAuthConfirmActivity confirm = phoneConfirmScreen();
        assertEquals(confirm.getString(R.string.auth_confirm_btn), confirm.confirmBtn.getText().toString());
        NXAccountActivity account = next(confirmPhone(confirm, "345678"), NXAccountActivity.class);
        NXPMainActivity first = next(signIn(account, "pw-alice"), NXPMainActivity.class);
        View main = next(next(first, NXPOptimizeActivity.class), NXPMainActivity.class).getWindow().getDecorView();
        // the account SDK's start asks the signed-in user to agree to its terms
        await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Agree to all and start"));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Agree to all and start"));
        await(() -> NXPApplication.isMainCompleteGetUserInfo && texts(main).contains("alice") && texts(main).contains("300")
                && texts(main).contains("Game of "));
        assertTrue(texts(main), texts(main).contains("alice") && texts(main).contains("300") && texts(main).contains("Game of "));
        assertTrue("the main screen's SDK start asked for the user", NXPApplication.isMainCompleteGetUserInfo);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("error dialog on the way", d instanceof NXPAlertDialog || d instanceof AlertDialog);
        }
    }

    @Test
    public void loginWithIdAndPasswordStoresTheAccountAndOpensMain() throws Exception {
        // a user the phone confirm registered
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getEditor().putString("ACCESSTOKEN", "token").putString("playID", "player1").commit();
        NXAccountActivity account = Robolectric.buildActivity(NXAccountActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull("the account screen stays", shadowOf(account).getNextStartedActivity());
        next(signIn(account, "pw-alice"), NXPMainActivity.class);
        assertEquals("alice", account.pref.getNexonComID());
        assertFalse(account.pref.getNexonSN().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        NXAccountActivity account = signIn(Robolectric.buildActivity(NXAccountActivity.class, new Intent()).setup().get(), "pw-bob");
        await(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        assertEquals("The ID or password is incorrect.", ((NXPAlertDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString());
        assertTrue(account.pref.getNexonComID().isEmpty());
    }

    @Test
    public void emptyPasswordShowsItsToast() {
        NXAccountActivity account = signIn(Robolectric.buildActivity(NXAccountActivity.class, new Intent()).setup().get(), "");
        assertEquals(account.getString(R.string.toastmsg_nexoncom_join_need_pw), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPhoneCodeShowsTheRefusal() throws Exception {
        confirmPhone(phoneConfirmScreen(), "000000");
        await(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        assertTrue(((NXPAlertDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString().contains("The code is wrong."));
    }

    @Test
    public void guestSignsInByItsDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).login(activity, NPAccount.LoginTypeGuest, heard::set);
        await(() -> heard.get() != null);
        assertEquals(heard.get().errorText, 0, heard.get().errorCode);
    }

    // the launcher of a first run, then the terms, all agreed
    private static NXPAuthConfirmActivity phoneConfirmScreen() throws Exception {
        NXPTermsActivity terms = next(Robolectric.buildActivity(NXPIntroActivity.class, new Intent()).setup().get(), NXPTermsActivity.class);
        terms.findViewById(R.id.allAgreeLayout).performClick();
        terms.mButtonConfirm.performClick();
        return next(terms, NXPAuthConfirmActivity.class);
    }

    private static NXPAuthConfirmActivity confirmPhone(NXPAuthConfirmActivity a, String code) throws Exception {
        a.mETPhoneNumber.setText("010-1234-5678");
        a.retryBtn.performClick();
        await(() -> a.edConfirmNum.getVisibility() == View.VISIBLE);
        a.chkPlayLockOn.performClick();
        a.edConfirmNum.setText(code);
        a.confirmBtn.performClick();
        return a;
    }

    private static NXAccountActivity signIn(NXAccountActivity a, String password) {
        a.etID.setText("alice");
        a.etPW.setText(password);
        a.btnLogIn.performClick();
        return a;
    }

    // the screen that `from` (or anything after it) started, opened as Android would
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) next.set(i);
            return next.get() != null;
        });
        assertNotNull("no " + cls.getSimpleName() + " started", next.get());
        // as on a device, a screen that finishes in onCreate is not resumed
        ActivityController<T> opened = Robolectric.buildActivity(cls, next.get()).create();
        if (!opened.get().isFinishing()) opened.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        return opened.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }
}
