package com.callalin.nxplay.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.callalin.WaitDeadline;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The event list's rows open their event with its period and description; an unknown event is refused. */
@RunWith(RobolectricTestRunner.class)
public class AppEventTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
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
        }
    }

    @Test
    public void aRowOpensItsEvent() {
        NXPEventActivity list = Robolectric.buildActivity(NXPEventActivity.class).setup().get();
        waitFor(() -> list.eventAdapter != null);
        assertEquals(3, list.eventAdapter.getCount());
        list.lstViewEvent.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(203, next.getIntExtra("postSN", 0));
        assertEquals("2026.03.01 ~ 2026.03.28", next.getStringExtra("postPeriod"));

        NXPEventInfoActivity info = Robolectric.buildActivity(NXPEventInfoActivity.class, next).setup().get();
        waitFor(() -> info.eventContent.getText().length() > 0);
        assertEquals("Event 3", info.mNXPCommonHeaderView.titleTextView.getText().toString());
        assertEquals("Play during event 3 for double points.", info.eventContent.getText().toString());
    }

    @Test
    public void unknownEventShowsTheErrorAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPEventInfoActivity.class).putExtra("postSN", 250);
        NXPEventInfoActivity info = Robolectric.buildActivity(NXPEventInfoActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NXPAlertDialog && d.isShowing());
        ((NXPAlertDialog) d).confirmButton.performClick();
        assertTrue(info.isFinishing());
    }
}
