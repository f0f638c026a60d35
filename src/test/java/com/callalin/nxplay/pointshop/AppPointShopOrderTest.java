package com.callalin.nxplay.pointshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.callalin.WaitDeadline;
import com.google.android.material.tabs.TabLayout;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.databinding.TabItemInventoryMainBinding;
import com.callalin.nxplay.inventory.NXPInventoryActivity;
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
 * Buying on the point shop product screen: the order takes the price from the server's balance
 * and the coupon then counts in the inventory; an order beyond the server's balance (the screen
 * showing an older, larger one) is refused with the not-enough-points alert, and one beyond the
 * balance shown with the screen's own not-enough-points alert. A box bought says where to find it,
 * its coloured words a whole phrase.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPointShopOrderTest {

    private NXPApiStubServer server;
    private NXPPrefCtl pref;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        String udid = NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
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

    private static NXPAlertDialog alert(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && (text.equals(((NXPAlertDialog) ShadowDialog.getLatestDialog()).titleTextView.getText().toString())
                || text.equals(((NXPAlertDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString())));
        return (NXPAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static NXPPointShopProductInfoActivity open(int productNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPPointShopProductInfoActivity.class).putExtra("productno", productNo);
        NXPPointShopProductInfoActivity a = Robolectric.buildActivity(NXPPointShopProductInfoActivity.class, intent).setup().get();
        waitFor(() -> a.mResult != null);
        return a;
    }

    private static NXPPointShopProductInfoActivity order(int productNo, int quantity) {
        NXPPointShopProductInfoActivity a = open(productNo);
        if (quantity > 1) {
            a.setInitProductQuantity(quantity);
        }
        a.btn_productinfo_order.performClick();
        ((NXPAlertDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        return a;
    }

    @Test
    public void orderTakesPointsAndPutsTheCouponInTheInventory() {
        pref.setPlayLockPointBalance(300);
        NXPPointShopProductInfoActivity a = order(1, 1);
        alert("Order complete").positiveButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NXPInventoryActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> pref.getPlayLockPointBalance() == 200);
        assertEquals(200, pref.getPlayLockPointBalance());

        NXPInventoryActivity inventory = Robolectric.buildActivity(NXPInventoryActivity.class, next.putExtra("current_tab_index", 1)).setup().get();
        TabLayout tabs = inventory.findViewById(R.id.tabLayout);
        TabItemInventoryMainBinding couponTab = (TabItemInventoryMainBinding) tabs.getTabAt(1).getTag();
        waitFor(() -> "3".equals(couponTab.tvCount.getText().toString()));
        assertEquals("3", couponTab.tvCount.getText().toString());
    }

    @Test
    public void tooFewPointsShownAreRefusedForPoints() {
        pref.setPlayLockPointBalance(100);
        open(3).btn_productinfo_order.performClick();
        assertEquals("You do not have enough points.", alert("Not enough points").messageTextView.getText().toString());
    }

    @Test
    public void orderBeyondTheServersBalanceIsRefused() {
        pref.setPlayLockPointBalance(1000);
        order(3, 2);
        assertEquals("You do not have enough points.", alert("You do not have enough points.").messageTextView.getText().toString());
    }

    @Test
    public void boxBoughtLineColoursItsWholePhrase() {
        pref.setPlayLockPointBalance(300);
        order(2, 1);
        Spanned line = (Spanned) alert("The box has been bought.").messageTextView.getText();
        ForegroundColorSpan red = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals("your inventory.", line.subSequence(line.getSpanStart(red), line.getSpanEnd(red)).toString());
    }
}
