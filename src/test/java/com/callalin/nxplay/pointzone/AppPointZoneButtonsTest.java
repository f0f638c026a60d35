package com.callalin.nxplay.pointzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.pointshop.NXPPointShopProductInfoActivity;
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
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The point zone's buttons: a shop row opens its product; the charge list's refresh button asks the
 * server again, and the secret quest it lists is revealed shortly after; its lock-screen button,
 * with the lock screen off and no overlay permission, asks for the permission.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPointZoneButtonsTest {

    private NXPApiStubServer server;
    private NXPActivity host;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token")
                .putBoolean("nexonPlayServiceTermAgree", true).commit();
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

    private <T extends Fragment> ListView open(T page, int list) {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        shadowOf(Looper.getMainLooper()).idle();
        ListView view = page.getView().findViewById(list);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > view.getHeaderViewsCount());
        return view;
    }

    @Test
    public void shopRowOpensItsProduct() {
        ListView list = open(new NXPPointShopFragment(), R.id.point_shop_listView);
        int row = list.getHeaderViewsCount() + 1;
        list.getAdapter().getView(row, null, list).findViewById(R.id.ly_product).performClick();
        Intent product = shadowOf(host).getNextStartedActivity();
        assertEquals(NXPPointShopProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra("productno", 0));
        assertEquals("product 2", product.getStringExtra("productName"));
    }

    @Test
    public void chargeRefreshAsksAgainRevealsTheQuestAndLockScreenAsksForOverlay() {
        NXPPointChargeFragment page = new NXPPointChargeFragment();
        ListView list = open(page, R.id.charge_cpx_listView);
        ListAdapter first = list.getAdapter();
        page.getView().findViewById(R.id.btnPointChargeRefresh).performClick();
        waitFor(() -> list.getAdapter() != first);
        assertNotSame(first, list.getAdapter());
        NXPADInfo quest = null;
        for (Object row : page.arrChargeCPX) {
            if (((NXPADInfo) row).cpqADInfo != null) quest = (NXPADInfo) row;
        }
        assertTrue(quest.cpqADInfo.isSecret);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(quest.cpqADInfo.isSecret);

        int row = list.getHeaderViewsCount();
        list.getAdapter().getView(row, null, list).findViewById(R.id.btnLockscreen).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NXPDrawOverlaySettingAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
