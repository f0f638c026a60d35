package com.callalin.nxplay.safetycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.CheckAlertDialog;
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.safetycenter.loginalarm.NXPDFProtectAccountActivity;
import com.callalin.nxplay.safetycenter.loginalarm.NXPNXLogoutActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.safetycenter.pcbang.NXPPCbangLoginMainFragment;
import com.callalin.nxplay.safetycenter.playpass.NXPPlayPassMainFragment;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The safety center, opened by its intent on a tab: PlayPass shows the server's serial code and
 * sends the typed auth code (the confirmation follows); the PC room tab checks the account and
 * shows the server's OTP in two halves; a stale cached serial code is refused with the error alert.
 * The Nexon logout screen lists the open sessions and ends them; the DF account protection
 * screen shows the session and the logins stored on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSafetyCenterTest {

    private NXPApiStubServer server;
    private Context context;
    private NXPPrefCtl pref;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        pref = NXPPrefCtl.getInstance(context);
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player").putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonSN("12345");
        pref.setSerialCode("");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private <T extends Fragment> T openTab(int tab, Class<T> page) {
        Intent intent = new Intent(context, NXPSafetyCenterMainActivity.class)
                .putExtra("pageSlideTabIndex", tab).putExtra("isViewTutorial", false);
        NXPSafetyCenterMainActivity screen = Robolectric.buildActivity(NXPSafetyCenterMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (type.isInstance(d) && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        return dialog[0];
    }

    @Test
    public void playPassShowsServerSerialAndSendsAuthCode() {
        NXPPlayPassMainFragment playPass = openTab(1, NXPPlayPassMainFragment.class);
        TextView serial = playPass.getView().findViewById(R.id.textSerialCode);
        waitFor(() -> serial.getText().length() > 0);
        assertEquals("PP00-0000-0001", serial.getText().toString());
        assertEquals("PP0000000001", pref.getSerialCode());

        ((EditText) playPass.getView().findViewById(R.id.inputContainer)).setText("4321");
        assertTrue(playPass.getView().findViewById(R.id.buttonConfirm).isEnabled());
        playPass.getView().findViewById(R.id.buttonConfirm).performClick();
        assertNotNull("no confirmation", waitForDialog(ProgressDialog.class));
    }

    @Test
    public void pcRoomTabShowsServerOtpInTwoHalves() {
        NXPPCbangLoginMainFragment pcRoom = openTab(0, NXPPCbangLoginMainFragment.class);
        TextView first = pcRoom.getView().findViewById(R.id.txtOTPFirst);
        TextView last = pcRoom.getView().findViewById(R.id.txtOTPLast);
        waitFor(() -> first.getText().toString().matches("[0-9]{4}"));
        assertTrue(first.getText().toString().matches("[0-9]{4}"));
        assertTrue(last.getText().toString().matches("[0-9]{4}"));
    }

    @Test
    public void staleCachedSerialCodeIsRefusedWithErrorAlert() {
        pref.setSerialCode("PP9999999999");
        NXPPlayPassMainFragment playPass = openTab(1, NXPPlayPassMainFragment.class);
        TextView serial = playPass.getView().findViewById(R.id.textSerialCode);
        assertEquals("PP99-9999-9999", serial.getText().toString());
        ((EditText) playPass.getView().findViewById(R.id.inputContainer)).setText("1234");
        playPass.getView().findViewById(R.id.buttonConfirm).performClick();
        assertNotNull("no error alert", waitForDialog(NXPAlertDialog.class));
    }

    @Test
    public void nexonLogoutListsOpenSessionsAndEndsThem() {
        NXPNXLogoutActivity screen = Robolectric.buildActivity(NXPNXLogoutActivity.class,
                new Intent(context, NXPNXLogoutActivity.class)).setup().get();
        Button logout = screen.findViewById(R.id.buttonLogout);
        LinearLayout conditions = screen.findViewById(R.id.viewLoginConditionList);
        LinearLayout history = screen.findViewById(R.id.viewLoginLogList);
        waitFor(() -> logout.isEnabled() && history.getChildCount() > 0);
        assertEquals(2, conditions.getChildCount());
        assertEquals("game one", ((TextView) conditions.getChildAt(1).findViewById(R.id.textConditionTitle)).getText().toString());
        String since = ((TextView) screen.findViewById(R.id.textConditionTime)).getText().toString();
        assertTrue(since, since.matches("\\d{1,2}:\\d{2} [AP]M signed-in sessions"));
        assertEquals("Games that keep no session:\nnone", ((TextView) screen.findViewById(R.id.textNonSessionGameDesc)).getText().toString());

        logout.performClick();
        CheckAlertDialog confirm = (CheckAlertDialog) waitForDialog(CheckAlertDialog.class);
        confirm.mButtonPositive.performClick();
        assertNotNull("no logout result", waitForDialog(CommonAlertDialog.class));
        assertTrue(!logout.isEnabled());
    }

    @Test
    public void dunfaProtectionShowsSessionAndStoredLogins() {
        pref.setDunfaSN("777");
        pref.setDunfaLoginId("df-user");
        context.getContentResolver().delete(NXPSettings.DFSessionLogData.CONTENT_URI, null, null);
        for (int i = 1; i <= 2; i++) {
            ContentValues row = new ContentValues();
            row.put("loginID", "df-user");
            row.put("loginSN", "777");
            row.put("loginDate", "2026.01.0" + i + " 12:00");
            row.put("loginTitle", "login " + i);
            context.getContentResolver().insert(NXPSettings.DFSessionLogData.CONTENT_URI, row);
        }
        NXPDFProtectAccountActivity screen = Robolectric.buildActivity(NXPDFProtectAccountActivity.class,
                new Intent(context, NXPDFProtectAccountActivity.class)).setup().get();
        LinearLayout logs = screen.findViewById(R.id.viewLoginLogList);
        waitFor(() -> logs.getChildCount() > 0);
        assertEquals(2, logs.getChildCount());
        assertEquals("login 2", ((TextView) logs.getChildAt(0).findViewById(R.id.textLogTitle)).getText().toString());
        assertTrue(((Button) screen.findViewById(R.id.buttonLogout)).isEnabled());
    }

    @Test
    public void dunfaProtectionWithNoLoginsOpensWithoutAlertAndProtects() {
        pref.setDunfaSN("777");
        pref.setDunfaLoginId("df-user");
        context.getContentResolver().delete(NXPSettings.DFSessionLogData.CONTENT_URI, null, null);
        NXPDFProtectAccountActivity screen = Robolectric.buildActivity(NXPDFProtectAccountActivity.class,
                new Intent(context, NXPDFProtectAccountActivity.class)).setup().get();
        LinearLayout logs = screen.findViewById(R.id.viewLoginLogList);
        waitFor(() -> logs.getChildCount() > 0);
        assertEquals(screen.getString(R.string.safetycenter_dunfa_id_protect_login_history_null),
                ((TextView) logs.getChildAt(0).findViewById(R.id.nullText)).getText().toString());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof NXPAlertDialog));

        Button protect = screen.findViewById(R.id.buttonLogout);
        protect.performClick();
        ((NXPAlertDialog) waitForDialog(CommonAlertDialog.class)).confirmButton.performClick();
        waitFor(() -> !protect.isEnabled());
        assertTrue(!protect.isEnabled());
    }

    @Test
    public void dunfaProtectionSessionErrorClosesTheLoadingBehindTheAlert() {
        pref.getPref().edit().remove("ACCESSTOKEN").commit();
        pref.setDunfaSN("777");
        pref.setDunfaLoginId("df-user");
        Robolectric.buildActivity(NXPDFProtectAccountActivity.class,
                new Intent(context, NXPDFProtectAccountActivity.class)).setup();
        assertNotNull("no error alert", waitForDialog(NXPAlertDialog.class));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!(d instanceof com.callalin.nxplay.custom.LoadingDialog) || !d.isShowing());
        }
    }

    @Test
    public void playPassCodeBoxTapOpensTheKeyboardOnTheCodeField() {
        NXPPlayPassMainFragment playPass = openTab(1, NXPPlayPassMainFragment.class);
        playPass.getView().findViewById(R.id.txtInputPassword3).performClick();
        assertTrue(playPass.getView().findViewById(R.id.inputContainer).hasFocus());
        assertTrue(shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
