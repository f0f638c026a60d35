package com.callalin.nxplay.notice;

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

/** The notice list's rows open their notice; the folding notice screen lists the same notices. */
@RunWith(RobolectricTestRunner.class)
public class AppNoticeTest {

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

    private static NXPNoticeDetailActivity openDetail(Intent intent) {
        return Robolectric.buildActivity(NXPNoticeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aRowOpensItsNotice() {
        NXPNoticeListActivity list = Robolectric.buildActivity(NXPNoticeListActivity.class).setup().get();
        waitFor(() -> list.listNotice.getAdapter() != null);
        assertEquals(10, list.listNotice.getAdapter().getCount());
        list.listNotice.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(111, next.getIntExtra("postSN", 0));

        NXPNoticeDetailActivity detail = openDetail(next);
        waitFor(() -> detail.noticeContent.getText().length() > 0);
        assertEquals("Notice 11", detail.mNXPCommonHeaderView.titleTextView.getText().toString());
        assertEquals("2026.01.11", detail.noticeDate.getText().toString());
        assertEquals("The service is checked on day 11 from 2 to 4 a.m.", detail.noticeContent.getText().toString());
    }

    @Test
    public void unknownNoticeShowsTheErrorAndCloses() {
        NXPNoticeDetailActivity detail = openDetail(new Intent(RuntimeEnvironment.getApplication(), NXPNoticeDetailActivity.class).putExtra("postSN", 150));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NXPAlertDialog && d.isShowing());
        ((NXPAlertDialog) d).confirmButton.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void foldingScreenListsTheNotices() {
        NXPNoticeActivity a = Robolectric.buildActivity(NXPNoticeActivity.class).setup().get();
        android.widget.ListView list = a.findViewById(com.callalin.nxplay.R.id.notice_lv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        // a row is its title; tapping the title unfolds the notice's detail below it
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(android.view.View.GONE, row.findViewById(com.callalin.nxplay.R.id.notice_listview_content_detail).getVisibility());
        row.findViewById(com.callalin.nxplay.R.id.ly_listtitle).performClick();
        row = list.getAdapter().getView(0, row, list);
        assertEquals(android.view.View.VISIBLE, row.findViewById(com.callalin.nxplay.R.id.notice_listview_content_detail).getVisibility());
        assertEquals(null, row.findViewById(com.callalin.nxplay.R.id.notice_lv));
    }
}
