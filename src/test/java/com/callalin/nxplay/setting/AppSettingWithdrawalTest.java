package com.callalin.nxplay.setting;

import static com.callalin.Finger.tap;
import static com.callalin.Finger.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.main.NXPMainActivity;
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
import java.util.function.BooleanSupplier;

/**
 * The withdrawal screen: agreed and confirmed, the server deletes the profile image and
 * unregisters the user, then the app's data is cleared and the main screen opens; not agreed, only
 * a notice; refused by the server, the data stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingWithdrawalTest {

    private NXPPrefCtl pref;
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").commit();
        pref.setNexonComID("comid");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        pref.getPref().edit().clear().commit();
    }

    private static NXPSettingNxpWithdrawalActivity open() {
        NXPSettingNxpWithdrawalActivity a = Robolectric.buildActivity(NXPSettingNxpWithdrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPSettingNxpWithdrawalActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.alertMessage)).getText().toString();
    }

    @Test
    public void agreedAndConfirmedUnregistersClearsDataAndOpensMain() {
        pref.setPlayLockOn(true);
        NXPFirebaseMessagingService.numMessages = 3;
        NXPSettingNxpWithdrawalActivity a = open();
        // the user ticks the agreement by its words and taps OK
        tap(find(a.getWindow().getDecorView(), a.getString(R.string.setting_withdrawal_agree)));
        tap(a.findViewById(R.id.setting_nxp_withdrawal_ok_btn));
        MessageDialog confirm = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.popupmsg_last_withdraw_confirm), text(confirm));
        confirm.positiveButton.performClick();
        assertTrue(NXPFirebaseMessagingService.isWithdrawing);

        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertNotNull("main screen not opened", main);
        assertEquals(NXPMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("withdrawal", false));
        assertFalse(NXPFirebaseMessagingService.isWithdrawing);
        assertEquals(0, NXPFirebaseMessagingService.numMessages);
        assertFalse(pref.getPref().contains("ACCESSTOKEN"));
        assertFalse(pref.isPlayLockOn());
    }

    @Test
    public void notAgreedOnlyShowsNotice() {
        NXPSettingNxpWithdrawalActivity a = open();
        a.findViewById(R.id.setting_nxp_withdrawal_ok_btn).performClick();
        MessageDialog notice = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.popupmsg_delete_info_not_check), text(notice));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void refusedByServerKeepsData() {
        pref.getPref().edit().remove("ACCESSTOKEN").commit();
        NXPSettingNxpWithdrawalActivity a = open();
        a.findViewById(R.id.setting_nxp_withdrawal_agree_ll).performClick();
        a.findViewById(R.id.setting_nxp_withdrawal_ok_btn).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(() -> !NXPFirebaseMessagingService.isWithdrawing);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof NXPAlertDialog && alert.isShowing());
        assertTrue(text(alert), text(alert).endsWith(")"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(NXPFirebaseMessagingService.isWithdrawing);
        assertEquals("comid", pref.getNexonComID());
    }

    @Test
    public void noticeColoursItsWholeWarning() {
        NXPSettingNxpWithdrawalActivity a = open();
        Spanned shown = (Spanned) ((TextView) find(a.getWindow().getDecorView(),
                a.getString(R.string.setting_withdrawal_notice))).getText();
        ForegroundColorSpan red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals("all deleted right away",
                shown.subSequence(shown.getSpanStart(red), shown.getSpanEnd(red)).toString());
    }
}
