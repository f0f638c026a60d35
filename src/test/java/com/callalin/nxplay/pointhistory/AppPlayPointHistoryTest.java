package com.callalin.nxplay.pointhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.custom.NXPPlayPointInfoDialog;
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

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The play point history screen: the server's balance and the month's entries on its first page;
 * scroll events at the list's bottom ask for the next page once until it arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPlayPointHistoryTest {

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

    @Test
    public void balanceAndMonthsEntriesShow() {
        NXPPlayPointHistoryActivity a = Robolectric.buildActivity(NXPPlayPointHistoryActivity.class).setup().get();
        waitFor(() -> "300".equals(a.getMBinding().totalPoint.getText().toString()));
        assertEquals("300", a.getMBinding().totalPoint.getText().toString());
        NXPAllPointFragment all = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NXPAllPointFragment) all = (NXPAllPointFragment) f;
        }
        NXPPlayPointAdapter rows = all.getAllPointAdapter();
        waitFor(() -> rows.getItemCount() == 3);
        assertEquals(3, rows.getItemCount());
        assertEquals("Welcome points", rows.getArrData().get(2).title);
    }

    @Test
    public void scrollEventsAtTheBottomAskForTheNextPageOnce() throws Exception {
        NXPPlayPointHistoryActivity a = Robolectric.buildActivity(NXPPlayPointHistoryActivity.class).setup().get();
        a.getMBinding().viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        NXPUsePointFragment uses = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NXPUsePointFragment) uses = (NXPUsePointFragment) f;
        }
        NXPUsePointFragment page = uses;
        waitFor(() -> page.getUsePointAdapter().getItemCount() == 2);
        assertEquals(1, server.requestCount("/playlock/pointUseHistory.nx"));

        // more pages follow; three scroll events reach the bottom before the next page arrives
        page.setMHasMore(true);
        NestedScrollView scroll = page.getMBinding().nestedLayout;
        Method scrolled = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
        scrolled.setAccessible(true);
        int bottom = scroll.getChildAt(0).getBottom() - scroll.getHeight();
        for (int i = 0; i < 3; i++) {
            scrolled.invoke(scroll, 0, bottom, 0, bottom - 1);
        }
        waitFor(() -> server.requestCount("/playlock/pointUseHistory.nx") >= 2);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(2, server.requestCount("/playlock/pointUseHistory.nx"));
        assertEquals(2, page.getUsePointAdapter().getItemCount());
    }

    @Test
    public void titleOpensThePointGuide() {
        NXPPlayPointHistoryActivity a = Robolectric.buildActivity(NXPPlayPointHistoryActivity.class).setup().get();
        a.getMBinding().titleText.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NXPPlayPointInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
