package com.callalin.nxplay.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A coupon's page, opened over the inventory page as the inventory's pages open each other: the
 * server's coupon shown; using it asks first to change it for the linked Nexon ID, then the
 * server converts it and the page closes back to the inventory; without a linked ID it asks to
 * link one instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCouponInfoFragmentTest {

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

    private static NXPAlertDialog showingAlert() {
        NXPAlertDialog[] found = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof NXPAlertDialog && d.isShowing()) found[0] = (NXPAlertDialog) d;
            return found[0] != null;
        });
        assertNotNull("no alert", found[0]);
        return found[0];
    }

    private static NXPCouponInfoFragment openCoupon(NXPActivity[] hostOut) {
        ActivityController<NXPActivity> controller = Robolectric.buildActivity(NXPActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        NXPActivity host = controller.setup().get();
        NXPInventoryFragment inventory = new NXPInventoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inventory, "NXPInventoryFragment").commitNow();
        Bundle args = new Bundle();
        args.putLong("inventoryNo", 503);
        args.putInt("productViewType", 1);
        args.putString("productName", "coupon 3");
        inventory.openFragment(host, host.getSupportFragmentManager(), NXPCouponInfoFragment.class, args);
        host.getSupportFragmentManager().executePendingTransactions();
        hostOut[0] = host;
        return (NXPCouponInfoFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void couponShownAndChangedForTheLinkedId() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).setNexonComID("tester");
        NXPActivity[] host = {null};
        NXPCouponInfoFragment page = openCoupon(host);
        View v = page.getView();
        waitFor(() -> v.findViewById(R.id.lyContentContainer).getVisibility() == View.VISIBLE);
        assertEquals("2099.12.31 " + host[0].getString(R.string.playlock_date_until),
                ((TextView) v.findViewById(R.id.tvProductExpireDate)).getText().toString());
        assertEquals("NXPlay shop", ((TextView) v.findViewById(R.id.tvProductUsePlace)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.btnProductUse).getVisibility());

        v.findViewById(R.id.btnProductUse).performClick();
        NXPAlertDialog ask = showingAlert();
        assertTrue(ask.messageTextView.getText().toString().contains("tester"));
        ask.positiveButton.performClick();
        waitFor(() -> host[0].getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof NXPInventoryFragment);
        Fragment shown = host[0].getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof NXPInventoryFragment);
        assertEquals(host[0].getString(R.string.playlock_inventory_change_coupon_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALinkedIdItAsksToLinkOne() {
        NXPActivity[] host = {null};
        NXPCouponInfoFragment page = openCoupon(host);
        View v = page.getView();
        waitFor(() -> v.findViewById(R.id.lyContentContainer).getVisibility() == View.VISIBLE);
        v.findViewById(R.id.btnProductUse).performClick();
        NXPAlertDialog ask = showingAlert();
        assertEquals(host[0].getString(R.string.playlock_inventory_change_coupon_alert2), ask.messageTextView.getText().toString());
    }
}
