package com.callalin.nxplay.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.Finger;
import com.callalin.WaitDeadline;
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

/**
 * The Prime shop, opened as the Prime lounge's shop button opens it, lists its products on its
 * first page; its "About the dates" button tells when the shop can be used.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrimeShopListTest {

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

    @Test
    public void shopListsItsProducts() {
        NXPPrimeShopProductListActivity a = Robolectric.buildActivity(NXPPrimeShopProductListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPPrimeShopProductListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while ((a.mPagerAdapter.mMapFragment.get(0) == null || a.mPagerAdapter.mMapFragment.get(0).mItemListView == null
                || a.mPagerAdapter.mMapFragment.get(0).mItemListView.getChildCount() < 2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        NXPPrimeShopProductListFragment page = a.mPagerAdapter.mMapFragment.get(0);
        assertEquals(2, page.mItemListView.getChildCount());
        assertEquals("product 2", ((TextView) page.mItemListView.getChildAt(0).findViewById(R.id.tv_shop_itemtitle)).getText().toString());
    }

    @Test
    public void aboutTheDatesTellsHowLongTheShopIsOpen() {
        NXPPrimeShopProductListActivity a = Robolectric.buildActivity(NXPPrimeShopProductListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NXPPrimeShopProductListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (a.mPrimeInitData == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Finger.tap(Finger.find(a.getWindow().getDecorView(), "About the dates"));
        NXPAlertDialog shown = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing() && shown.messageTextView.length() > 0);
    }
}
