package com.callalin.nxplay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.safetycenter.NXPDisposableLoginActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kr.co.callalin.npaccount.NPAccount;

/**
 * The More tab's account screens, signed in on the stand-ins: the account list (two accounts
 * added, each listed once with its name, switching between them), its help, and one-time login
 * (its buttons' words, a new number at each expiry, Retry only once the numbers have run out).
 */
@RunWith(RobolectricTestRunner.class)
public class AppAccountsTest {

    private ToyServerStub toy;
    private NXPApiStubServer api;
    private NXPPrefCtl pref;

    @Before
    public void setUp() throws Exception {
        toy = new ToyServerStub().start();
        System.setProperty("toy.server.url", toy.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        pref = NXPPrefCtl.getInstance(app);
        pref.getEditor().clear().putString("ACCESSTOKEN", "token").putString("playID", "player1").commit();
        NPAccount.getInstance(app).removeAllInAppAccountInfo();
        NXToySessionManager.getInstance().onUpdateUser(null);
        api = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(app).getBytes(StandardCharsets.UTF_8));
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
    public void twoAccountsAreListedOnceWithTheirNamesAndSwitch() throws Exception {
        NXAccountActivity first = open();
        signIn(first, "alice");
        NXAccountActivity list = open();
        list.findViewById(R.id.addAccountLayout).performClick();
        signIn(list, "bob");

        ViewGroup rows = open().mAccountLayout;
        assertEquals(2, rows.getChildCount());
        assertEquals("bob", name(rows, 0));
        assertEquals("alice", name(rows, 1));
        assertEquals("pl***@mail.example", ((TextView) rows.getChildAt(1).findViewById(R.id.textAccountInfo)).getText().toString());

        NXAccountActivity switching = (NXAccountActivity) rows.getContext();
        rows.getChildAt(1).findViewById(R.id.itemLayout).performClick();
        await(() -> shadowOf(switching).getNextStartedActivity() != null && "alice".equals(pref.getNexonComID()));
        assertEquals("alice", pref.getNexonComID());
        assertEquals(2, NPAccount.getInstance(switching).getInAppAccountInfoList().size());
    }

    @Test
    public void accountHelpShowsItsText() throws Exception {
        NXAccountActivity account = open();
        account.btnQuestion.performClick();
        Intent help = shadowOf(account).getNextStartedActivity();
        assertEquals(NXAccountHelpActivity.class.getName(), help.getComponent().getClassName());
        NXAccountHelpActivity screen = Robolectric.buildActivity(NXAccountHelpActivity.class, help).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.account_help_text)));
    }

    @Test
    public void oneTimeLoginShowsItsCodeForALinkedAccount() throws Exception {
        signIn(open(), "alice");
        NXPDisposableLoginActivity screen = Robolectric.buildActivity(NXPDisposableLoginActivity.class).setup().get();
        await(() -> screen.mTextOTPNumberFirst.getText().toString().matches("\\d{4}"));
        assertTrue((screen.mTextOTPNumberFirst.getText() + "" + screen.mTextOTPNumberLast.getText()).matches("\\d{8}"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof NXPAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        screen.mTimer.cancel();
    }

    @Test
    public void oneTimeLoginButtonsShowTheirWordsEachExpiryRenewsTheNumberAndRetryOnlyAfterTheNumbersRunOut() throws Exception {
        signIn(open(), "alice");
        NXPDisposableLoginActivity screen = Robolectric.buildActivity(NXPDisposableLoginActivity.class).setup().get();
        await(() -> screen.mTextOTPNumberFirst.getText().toString().matches("\\d{4}"));
        String shown = texts(screen.getWindow().getDecorView());
        for (int word : new int[] {R.string.words_back, R.string.safetycenter_otp_help, R.string.safetycenter_otp_shortcut}) {
            assertTrue(shown, shown.contains(screen.getString(word) + "|"));
        }
        assertFalse(shown, shown.contains(screen.getString(R.string.screens_retry)));

        // the screen's timer task ticks once a second; five numbers of a minute each, each new, then Retry
        screen.mTimer.cancel();
        ShadowLooper.idleMainLooper();
        Set<String> numbers = new HashSet<>(Collections.singleton(number(screen)));
        for (int expiry = 1; expiry < 5; expiry++) {
            for (int i = screen.secondsLeft; i > 0; i--) {
                screen.mTimerTask.run();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertTrue(numbers + " + " + number(screen), number(screen).matches("\\d{8}") && numbers.add(number(screen)));
        }
        for (int i = 1; i < screen.secondsLeft; i++) {
            screen.mTimerTask.run();
        }
        ShadowLooper.idleMainLooper();
        assertFalse(screen.btnRetry.isShown());
        screen.mTimerTask.run();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.screens_retry) + "|"));
        assertEquals("- - - -", screen.mTextOTPNumberFirst.getText().toString());

        screen.btnRetry.performClick();
        await(() -> screen.mTextOTPNumberFirst.getText().toString().matches("\\d{4}"));
        assertTrue((screen.mTextOTPNumberFirst.getText() + "" + screen.mTextOTPNumberLast.getText()).matches("\\d{8}"));
        if (screen.mTimer != null) screen.mTimer.cancel();
    }

    private static String number(NXPDisposableLoginActivity screen) {
        return screen.mTextOTPNumberFirst.getText() + "" + screen.mTextOTPNumberLast.getText();
    }

    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    private static NXAccountActivity open() {
        NXAccountActivity a = Robolectric.buildActivity(NXAccountActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private void signIn(NXAccountActivity a, String id) throws Exception {
        a.etID.setText(id);
        a.etPW.setText("pw-" + id);
        a.btnLogIn.performClick();
        await(() -> id.equals(pref.getNexonComID()) && shadowOf(a).getNextStartedActivity() != null);
        assertEquals(id, pref.getNexonComID());
    }

    private static String name(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.textAccountNickName)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
