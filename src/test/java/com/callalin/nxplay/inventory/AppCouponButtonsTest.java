package com.callalin.nxplay.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.inventory.coupon.NXPInventoryCouponFragment;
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

/**
 * The coupon detail's delete button removes the coupon on the server; a coupon for Nexon cash is
 * used by its use button and then listed as used, while a barcode coupon (view type 4) offers no
 * use; the share screen's close closes it. The available coupons, their request failing, offer a
 * Refresh that lists them once the server answers.
 */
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
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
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

    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_lottery_itemtitle)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static RecyclerView shownList(Fragment page) {
        RecyclerView list = page.getChildFragmentManager().findFragmentById(R.id.flFragmentLayout).getView().findViewById(R.id.rvList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static NXPCouponInfoActivity openCoupon(NXPInventoryActivity inventory, Fragment page, String name) {
        row(shownList(page), name).performClick();
        NXPCouponInfoActivity coupon = Robolectric.buildActivity(NXPCouponInfoActivity.class, shadowOf(inventory).getNextStartedActivity()).setup().get();
        waitFor(() -> coupon.mResult != null);
        return coupon;
    }

    @Test
    public void usableCouponIsUsedAndListedAsUsedWhileABarcodeCouponOffersNoUse() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).setNexonComID("alice");
        NXPInventoryActivity inventory = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class).putExtra("current_tab_index", 1)).setup().get();
        Fragment[] page = {null};
        waitFor(() -> (page[0] = inventory.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NXPInventoryCouponFragment && f.getView() != null).findFirst().orElse(null)) != null);

        NXPCouponInfoActivity barcode = openCoupon(inventory, page[0], "coupon 2");
        assertEquals(View.GONE, barcode.mBtnProductUse.getVisibility());
        assertFalse(barcode.findViewById(R.id.btnProductUse).isShown());

        NXPCouponInfoActivity usable = openCoupon(inventory, page[0], "coupon 1");
        assertTrue(usable.mBtnProductUse.isShown());
        assertFalse(usable.findViewById(R.id.btnProductUse).isShown());
        usable.mBtnProductUse.performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        waitFor(usable::isFinishing);
        assertTrue(usable.isFinishing());

        page[0].getView().findViewById(R.id.tvNotAvailable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View used = row(shownList(page[0]), "coupon 1");
        assertNotNull("the used coupon is not listed", used);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.playlock_already_used),
                ((TextView) used.findViewById(R.id.tvResult)).getText().toString());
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

    @Test
    public void failedAvailableListReloadsByItsRefresh() {
        System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:1/");
        NXPInventoryActivity inventory = Robolectric.buildActivity(NXPInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPInventoryActivity.class).putExtra("current_tab_index", 1)).setup().get();
        Fragment[] list = {null};
        waitFor(() -> (list[0] = inventory.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NXPInventoryCouponFragment)
                .map(f -> f.getChildFragmentManager().findFragmentById(R.id.flFragmentLayout)).filter(f -> f != null && f.getView() != null)
                .findFirst().orElse(null)) != null && list[0].getView().findViewById(R.id.llErrorLayout).isShown());
        TextView refresh = list[0].getView().findViewById(R.id.tvRefresh);
        assertTrue(refresh.isShown());
        assertEquals("Refresh", refresh.getText().toString());
        assertTrue(refresh.getHeight() >= 48 * refresh.getResources().getDisplayMetrics().density);

        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        refresh.performClick();
        waitFor(() -> ((RecyclerView) list[0].getView().findViewById(R.id.rvList)).getAdapter().getItemCount() > 0);
        assertEquals(2, ((RecyclerView) list[0].getView().findViewById(R.id.rvList)).getAdapter().getItemCount());
        assertFalse(list[0].getView().findViewById(R.id.llErrorLayout).isShown());
    }
}
