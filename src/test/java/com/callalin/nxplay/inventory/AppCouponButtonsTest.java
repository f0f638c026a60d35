package com.callalin.nxplay.inventory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The coupon detail's delete button removes the coupon on the server; the share screen's close closes it. */
@RunWith(RobolectricTestRunner.class)
public class AppCouponButtonsTest {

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
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void deleteRemovesTheCoupon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPCouponInfoActivity.class).putExtra("inventoryNo", 502L);
        NXPCouponInfoActivity coupon = Robolectric.buildActivity(NXPCouponInfoActivity.class, intent).setup().get();
        waitFor(() -> coupon.mResult != null);
        coupon.findViewById(R.id.lyDeleteButtonContainer).performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(coupon::isFinishing);
        assertTrue(coupon.isFinishing());
    }

    @Test
    public void shareScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPProductShareActivity.class)
                .putExtra("productViewType", 2).putExtra("productName", "coupon 2").putExtra("productPin", "PIN502");
        NXPProductShareActivity share = Robolectric.buildActivity(NXPProductShareActivity.class, intent).setup().get();
        assertFalse(share.isFinishing());
        share.findViewById(R.id.imageClose).performClick();
        assertTrue(share.isFinishing());
    }
}
