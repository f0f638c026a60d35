package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
 * The inventory page (the fragment form of the inventory screen; only the pending my-info main
 * page opens it, so the app's base screen hosts it here): the server's boxes and coupons counted
 * and stored as the inventory count; the coupon tab shows each coupon's last day; leaving after it marks the
 * newest coupon seen;
 * an unreachable server gives the error alert, which closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInventoryFragmentTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.getPref().edit().putString("ACCESSTOKEN", "token").commit();
        pref.setNexonInventoryCount(-1);
        pref.setRctInventoryListNo(0);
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

    private static NXPActivity showPage(NXPInventoryFragment page) {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @Test
    public void boxesAndCouponsCountedAndNewestCouponMarkedSeen() {
        NXPInventoryFragment page = new NXPInventoryFragment();
        NXPActivity host = showPage(page);
        TextView total = page.getView().findViewById(R.id.txtTotalCount);
        ViewPager pager = page.getView().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("6", total.getText().toString());
        assertEquals(6L, NXPPrefCtl.getInstance(host).getNexonInventoryCount());

        page.selectTab(1);
        waitFor(() -> page.getView().findViewById(R.id.tv_inven_expiredate) != null);
        TextView until = page.getView().findViewById(R.id.tv_inven_expiredate);
        assertEquals("2099.12.31 " + host.getString(R.string.playlock_date_until), until.getText().toString());
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertEquals(503L, NXPPrefCtl.getInstance(host).getRctInventoryListNo());
    }

    @Test
    public void unreachableServerShowsErrorAlertThatCloses() {
        System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:1/");
        NXPActivity host = showPage(new NXPInventoryFragment());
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
