package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The point history page (the fragment form of the point history screen; only the pending my-info
 * main page opens it, so the app's base screen hosts it here): the user's balance and ledger (a
 * new user's three entries, the newest a day old); the newest entry's date is kept when the page closes; an unreachable server gives the host's
 * error alert, which closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPointHistoryFragmentTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").putBoolean("nexonPlayServiceTermAgree", true).commit();
        pref.setNexonSN("12345");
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

    private static NXPActivity showPage(NXPPointHistoryFragment page) {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @Test
    public void historyAndBalanceFromServerAndNewestDateKept() {
        NXPPointHistoryFragment page = new NXPPointHistoryFragment();
        NXPActivity host = showPage(page);
        ListView list = page.getView().findViewById(R.id.point_history_lv);
        TextView balance = page.getView().findViewById(R.id.txtPoint);
        waitFor(() -> list.getAdapter() != null && !"-".equals(balance.getText().toString()));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(java.text.NumberFormat.getNumberInstance().format(300), balance.getText().toString());

        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        String yesterday = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        assertTrue(NXPPrefCtl.getInstance(host).getRctPointHistoryDate().startsWith(yesterday));
    }

    @Test
    public void unreachableServerShowsErrorAlert() {
        System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:1/");
        NXPPointHistoryFragment page = new NXPPointHistoryFragment();
        NXPActivity host = showPage(page);
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof NXPAlertDialog && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        assertNotNull("no error alert", dialog[0]);
        ((NXPAlertDialog) dialog[0]).confirmButton.performClick();
        assertTrue(host.isFinishing());
    }
}
