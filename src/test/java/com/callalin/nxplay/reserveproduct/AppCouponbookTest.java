package com.callalin.nxplay.reserveproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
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

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The coupon book product, as a screen and as a page: the server's product shown; the screen's
 * receive adds the coupon book's official friend (from the server's official friend list, or not
 * yet stored on the device) and then takes the coupon, and its button then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCouponbookTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void screenShowsProductAndTakesCoupon() {
        boolean[] loaded = {false};
        NXPOfficialFriendUtil.getOfficialFriendInfoList(RuntimeEnvironment.getApplication(), new NXPOfficialFriendUtil.NXPOfficialFriendCacheUtilListener<List<NXPOfficialFriendInfo>>() {
            @Override
            public void onComplete(List<NXPOfficialFriendInfo> result) {
                loaded[0] = true;
            }

            @Override
            public void onError(int code, String message, Exception e) {
            }
        });
        waitFor(() -> loaded[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPCouponbookProductInfoActivity.class).putExtra("execNo", 4002);
        NXPCouponbookProductInfoActivity a = Robolectric.buildActivity(NXPCouponbookProductInfoActivity.class, intent).setup().get();
        TextView desc = a.findViewById(R.id.tvDesc);
        waitFor(() -> desc.getText().length() > 0);
        assertEquals("coming soon 4002", desc.getText().toString());

        Button receive = a.findViewById(R.id.buttonReceiveCoupon);
        receive.performClick();
        waitFor(() -> !receive.isEnabled());
        assertFalse(receive.isEnabled());
        assertEquals(a.getString(R.string.reserve_coupon_apply_end_132), receive.getText().toString());
        assertTrue(NXPOfficialFriendUtil.checkConfigValue(NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(a,
                "a802f88ea243103e66ee86291e331153").getConfig(), 0));
    }

    @Test
    public void withNoOfficialFriendStoredReceiveAddsTheFriendAndTakesCoupon() {
        // the official friend list was never loaded on this device
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPCouponbookProductInfoActivity.class).putExtra("execNo", 4004);
        NXPCouponbookProductInfoActivity a = Robolectric.buildActivity(NXPCouponbookProductInfoActivity.class, intent).setup().get();
        TextView desc = a.findViewById(R.id.tvDesc);
        waitFor(() -> desc.getText().length() > 0);

        Button receive = a.findViewById(R.id.buttonReceiveCoupon);
        receive.performClick();
        waitFor(() -> !receive.isEnabled());
        assertEquals(1, server.requestCount("/svc/addFriendByPlayID.nx"));
        assertEquals(1, server.requestCount("/svc/registerAdvanceReservationPlayLock.nx"));
        assertEquals(a.getString(R.string.reserve_coupon_apply_end_132), receive.getText().toString());
    }

    @Test
    public void pageShowsProduct() {
        NXPCouponbookProductInfoFragment page = new NXPCouponbookProductInfoFragment();
        Bundle args = new Bundle();
        args.putInt("execNo", 4003);
        page.setArguments(args);
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPActivity.class));
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.getView().findViewById(R.id.contentViewList);
        waitFor(() -> list.getAdapter() != null);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("coming soon 4003", ((TextView) header.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(String.format("%,d", 1000), ((TextView) header.findViewById(R.id.tvTotalCount)).getText().toString());
    }
}
