package com.callalin.nxplay.pointshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import java.util.function.BooleanSupplier;

/**
 * The point shop list opened on a category: the server's products split over the category pages,
 * the category's page (built after the products arrived) shows its rows; tapping a row's name opens
 * that product.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPointShopProductListTest {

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

    private static NXPPointShopProductListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPPointShopProductListActivity.class)
                .putExtra("maincategory", 1);
        return Robolectric.buildActivity(NXPPointShopProductListActivity.class, intent).setup().get();
    }

    @Test
    public void couponCategoryOpensOnItsPageWithItsProducts() {
        NXPPointShopProductListActivity a = open();
        ViewPager pager = a.findViewById(R.id.category_pager);
        NXPPointShopCategoryPagerAdapter adapter = (NXPPointShopCategoryPagerAdapter) pager.getAdapter();
        waitFor(() -> adapter.mProductList.size() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getCount());
        assertEquals(2, pager.getCurrentItem());
        ListView coupons = adapter.mFragments.get(2).getView().findViewById(R.id.lv_item);
        assertEquals(1, coupons.getAdapter().getCount());
        ListView all = adapter.mFragments.get(0).getView().findViewById(R.id.lv_item);
        assertEquals(3, all.getAdapter().getCount());
    }

    @Test
    public void tappingARowsNameOpensItsProduct() {
        NXPPointShopProductListActivity a = open();
        ViewPager pager = a.findViewById(R.id.category_pager);
        NXPPointShopCategoryPagerAdapter adapter = (NXPPointShopCategoryPagerAdapter) pager.getAdapter();
        waitFor(() -> adapter.mProductList.size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = a.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        ListView coupons = adapter.mFragments.get(2).getView().findViewById(R.id.lv_item);
        assertTrue(coupons.isShown());
        View name = coupons.getChildAt(0).findViewById(R.id.tv_shop_itemtitle);
        assertEquals("product 1", ((TextView) name).getText().toString());

        Rect at = new Rect();
        name.getDrawingRect(at);
        coupons.offsetDescendantRectToMyCoords(name, at);
        long now = SystemClock.uptimeMillis();
        coupons.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        coupons.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent product = shadowOf(a).getNextStartedActivity();
        assertNotNull("no product opened", product);
        assertEquals(NXPPointShopProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1, product.getIntExtra("productno", 0));
    }

    @Test
    public void unreachableServerShowsErrorAlert() {
        System.setProperty("nxplay.api.baseUrl", "http://127.0.0.1:1/");
        NXPPointShopProductListActivity a = open();
        Dialog[] dialog = {null};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof NXPAlertDialog && d.isShowing()) dialog[0] = d;
            return dialog[0] != null;
        });
        assertNotNull("no error alert", dialog[0]);
        ((NXPAlertDialog) dialog[0]).confirmButton.performClick();
        assertTrue(a.isFinishing());
    }
}
