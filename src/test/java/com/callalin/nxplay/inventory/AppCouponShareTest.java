package com.callalin.nxplay.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.databinding.TabItemInventoryMainBinding;
import com.callalin.nxplay.inventory.coupon.NXPInventoryCouponFragment;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A coupon of the inventory's coupon list opens its detail (the user's own coupon, with its
 * barcode) with its worded share button, and its share screen, opened with the extras the detail
 * hands on, shows the barcode and its worded send button. The inventory opened at its coupon tab
 * marks that tab's title as the selected one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCouponShareTest {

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
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void couponDetailOpensAndItsShareScreenShows() {
        NXPInventoryActivity inventory = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class).putExtra("current_tab_index", 1)).setup().get();
        Fragment[] page = {null};
        waitFor(() -> (page[0] = inventory.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NXPInventoryCouponFragment && f.getView() != null).findFirst().orElse(null)) != null);
        RecyclerView coupons = page[0].getChildFragmentManager().findFragmentById(R.id.flFragmentLayout).getView().findViewById(R.id.rvList);
        waitFor(() -> coupons.getAdapter().getItemCount() > 0);
        coupons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        coupons.layout(0, 0, 720, 1280);
        coupons.getChildAt(0).performClick();

        NXPCouponInfoActivity detail = Robolectric.buildActivity(NXPCouponInfoActivity.class, shadowOf(inventory).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.mResult != null);
        assertEquals("coupon 2", detail.mNXPCommonHeaderView.titleTextView.getText().toString());
        assertTrue(detail.mBtnProductShare.isShown());
        assertEquals("Give as a present", detail.mBtnProductShare.getText().toString());

        detail.mBtnProductShare.performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(NXPProductShareActivity.class.getName(), share.getComponent().getClassName());
        NXPProductShareActivity shown = Robolectric.buildActivity(NXPProductShareActivity.class, share).setup().get();
        assertFalse(shown.isFinishing());
        assertEquals("coupon 2", shown.mTextProductName.getText().toString());
        assertEquals("8800 0000 0705", ((TextView) shown.findViewById(R.id.textBarcodeNumber)).getText().toString());
        assertEquals("Send", ((TextView) shown.findViewById(R.id.buttonSend)).getText().toString());
    }

    @Test
    public void inventoryOpenedAtTheCouponTabMarksThatTab() {
        NXPInventoryActivity inventory = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class).putExtra("current_tab_index", 1)).setup().get();
        TabLayout tabs = inventory.findViewById(R.id.tabLayout);
        TextView boxes = ((TabItemInventoryMainBinding) tabs.getTabAt(0).getTag()).tvTitle;
        TextView coupons = ((TabItemInventoryMainBinding) tabs.getTabAt(1).getTag()).tvTitle;
        assertEquals(Color.parseColor("#333333"), coupons.getCurrentTextColor());
        assertEquals(Color.parseColor("#747A86"), boxes.getCurrentTextColor());
    }
}
